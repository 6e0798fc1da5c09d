/*
 * Shows the about-us page in a WebView inside the toolbar activity. initview finds the view, and
 * the no-argument initData enables JavaScript, caching, content access, DOM storage and
 * geolocation. It then attaches a WebChromeClient and a WebClient and loads the page URL.
 * onDestroy tears the WebView down after the activity's own teardown.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.view.web.WebClient;

public class AboutUsActivity extends BasicToolBarActivity {

    private WebView wvAboutUs;
    private WebClient webClient;

    @Override
    public int getLayoutId() {
        return R.layout.ac_about_us;
    }

    @Override
    public void initview() {
        setTitle("关于我们");
        wvAboutUs = findViewById(R.id.wvAboutUs);
    }

    @Override
    public void initData() {
        wvAboutUs.getSettings().setJavaScriptEnabled(true);
        wvAboutUs.getSettings().setAppCacheEnabled(true);
        wvAboutUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvAboutUs.getSettings().setAllowContentAccess(true);
        wvAboutUs.getSettings().setDomStorageEnabled(true);
        wvAboutUs.getSettings().setGeolocationEnabled(true);
        wvAboutUs.getSettings().setDefaultTextEncodingName("utf-8");
        wvAboutUs.setWebChromeClient(new WebChromeClient());
        // All three callback bodies are empty, so load start, finish and errors have no visible
        // effect on this screen.
        webClient = new WebClient(this, new WebClient.WebViewCallBack() {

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
        wvAboutUs.setWebViewClient(webClient);
        wvAboutUs.loadUrl(RequestUrl.SET_GETABOUTUSPAGE);
    }

    /**
     * The bundle variant does nothing; all setup is in the no-argument initData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes child views first and then destroys the WebView.
        wvAboutUs.removeAllViews();
        wvAboutUs.destroy();
        if (wvAboutUs != null) {
            wvAboutUs.setVisibility(View.GONE);
        }
    }
}
