/*
 * Shows a web page inside a toolbar screen. newIntent starts it with a title and a URL, and
 * initData reads them, configures the WebView (JavaScript, DOM storage, no cache, mixed-content
 * compatibility from API 21), attaches a WebClient whose callbacks do nothing, and loads the URL.
 * The back key walks the page history until it reaches the start URL, then closes the screen, and
 * onDestroy tears down the WebView.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.LogUtil;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.web.WebClient;

public class WebActivity extends BasicToolBarActivity {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";
    private WebView webView;
    private WebClient webClient;
    private String url;

    /**
     * Starts the activity itself rather than returning an intent.
     */
    public static void newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_web;
    }

    @Override
    public void initview() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initData() {

        String title = getIntent().getStringExtra(KEY_TITLE);
        // Kept in a field because onKeyDown compares the current page against this start URL.
        url = getIntent().getStringExtra(KEY_URL);

        setTitle(title);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Set to LOAD_NO_CACHE, so pages are loaded from the network each time even though app
        // cache is enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.setWebChromeClient(new WebChromeClient());

        // All three callbacks are empty, so load start, finish and errors cause no visible change
        // here.
        webClient = new WebClient(getApplicationContext(), new WebClient.WebViewCallBack() {
            @Override
            public void loadStart() {
            }

            @Override
            public void loadFinish() {

            }

            @Override
            public void loadError(int errorCode, String description) {
            }
        });

        webView.setWebViewClient(webClient);

        webView.loadUrl(url);


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 只处理返回键，其他按键交给系统
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // If either the start url or the current url is empty, there is no page to go back to and
        // the screen closes.
        if (!TextUtils.isEmpty(url) &&
                !TextUtils.isEmpty(webView.getUrl())) {
            // Example: start at A and follow a link to B, then back returns to A; at A the URL
            // equals the start, so the screen closes even if older history exists.
            if (webView.canGoBack() && !webView.getUrl().equals(url)) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
        // Returning true consumes the back key, so the default handling does not close the screen
        // a second time.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception from tearing down the WebView is logged and not rethrown, so onDestroy
        // still completes.
        try {
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            LogUtil.e("test-error", e.toString());
        }
    }
}
