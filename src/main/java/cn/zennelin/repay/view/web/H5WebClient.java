package cn.zennelin.repay.view.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面监听器: web pages (http, https, file) open in the same WebView; any other link, such as
 * a payment app's own scheme, is handed to the app that handles it.
 */
public class H5WebClient extends WebViewClient {

    private Activity activity;

    public H5WebClient(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            webView.loadUrl(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the link; the page stays as it is.
        }
        return true;
    }
}
