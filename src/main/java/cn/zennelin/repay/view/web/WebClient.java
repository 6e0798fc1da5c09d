/*
 * Passes WebView page events to a WebViewCallBack and keeps link navigation inside the same
 * WebView. The methods have no @Override annotation, but their signatures match WebViewClient, so
 * they do override it. Every event calls webCallBack, so the callback given to the constructor
 * must not be null.
 */
package cn.zennelin.repay.view.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * web页面监听器
 */

public class WebClient extends WebViewClient {

    private Context context;
    public  WebViewCallBack webCallBack;

    public interface WebViewCallBack {
        void loadFinish();
        void loadStart();
        void loadError(int errorCode, String description );
    }

    public WebClient(Context context,WebViewCallBack webCallBack) {
        super();
        this.webCallBack = webCallBack;
        this.context = context;
    }

    /**
     * Loads the URL in this same view and returns true, so the system does not pass the link to
     * another app.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }


    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        webCallBack.loadStart();
    }

    public void onPageFinished(WebView webView, String str) {
        webCallBack.loadFinish();
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        webCallBack.loadError(errorCode, description);
    }
}
