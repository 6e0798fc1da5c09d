/*
 * Hosts a payment web page in a WebView and reports the outcome back to whoever opened it. One of
 * three static starters puts the URL in the intent, plus either a broadcast name or a result code.
 * initData() reads these extras and loads the page, or loads a bundled error page when the URL is
 * empty. The page calls into the activity through the "PayConsole" script object. paysuccess marks
 * success, and statefinsh then sets the stored result code only if success was reported and a code
 * other than -1 was passed. onDestroy repeats that check, sends the named broadcast if one was
 * given, and then tears down the WebView.
 */
package cn.zennelin.repay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.view.web.H5WebClient;

/**
 * 支付的webActivity
 */
public class PayWebActivity extends BaseActivity {
    //webView
    private WebView webView;
    /**
     * Broadcast name sent from onDestroy; it stays null when the activity was started without one.
     */
    private String broadname = null;
    /**
     * Result code to return on success; -1 (the default read in initData) means no result is set.
     */
    private int resultCode;
    //支付页面地址
    private static  final String KEY_PAYURL="KEY_PAYURL";
    //广播
    private static  final String KEY_BROAD="KEY_BROAD";
    //交易结果码
    private static final String RESULTCODE = "RESULTCODE";
    /**
     * Only paysuccess sets this, and statefinsh needs it before it calls setResult.
     */
    private boolean isSuccess=false;

    //传url地址
    public  static void newInstance(Context context,String url){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYURL,url);
        Intent intent = new Intent(context,PayWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //传url地址和广播
    public  static void newInstance(Context context, String url, String isRefresh){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYURL,url);
        bundle.putString(KEY_BROAD,isRefresh);
        Intent intent = new Intent(context,PayWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //传url地址和结果码
    public  static void newInstance(Context context,String url,int requestCode, int resultCode){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYURL,url);
        bundle.putInt(RESULTCODE,resultCode);
        Intent intent = new Intent(context,PayWebActivity.class);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
    @Override
    public int getLayoutId() {
        return R.layout.ac_payweb;
    }

    @Override
    public void initview() {
        webView = findViewById(R.id.webView);
        initWebView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    /**
     * Exposed to the page's script under the name "PayConsole"; each method is meant to be called
     * from JavaScript, not from Java.
     */
    private class  JavaScriptObject{
        //支付成功
        @JavascriptInterface
        public  void  paysuccess(){
            isSuccess =true;
            statefinsh();
        }
        @JavascriptInterface
        public void payfail(){

        }

        @JavascriptInterface
        public void finishthisActivity(){
            finish();
        }
        @JavascriptInterface
        public void finishActivity(){
            statefinsh();
            finish();
        }
    }
    /**
     * Called from initview, so the script object and clients are set up before initData loads a
     * URL.
     */
    private void initWebView(){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient());
        JavaScriptObject javaScriptObject = new JavaScriptObject();
        // "PayConsole" is the global object name the page's script must use to reach
        // JavaScriptObject.
        webView.addJavascriptInterface(javaScriptObject, "PayConsole");
        // The check is strictly greater than LOLLIPOP, so it applies on API 22 and up; it blocks
        // http resources inside an https page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new H5WebClient(this));
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent or no extras, nothing is loaded and the WebView stays blank.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String url = bundle.getString(KEY_PAYURL);
                resultCode=bundle.getInt(RESULTCODE,-1);
                broadname=bundle.getString(KEY_BROAD);
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                } else {
                    // A null or empty URL falls back to the bundled error page.
                    webView.loadUrl("file:///android_asset/html/ErrorWeb.html");
                }
            }
        }
    }
    //返回。成功状态
    private  void  statefinsh(){
        if(isSuccess&&resultCode!=-1) {
            this.setResult(resultCode);
        }
    }
    @Override
    protected void onDestroy() {
        // Runs statefinsh and the broadcast before super.onDestroy, and releases the WebView after
        // it.
        statefinsh();
        if(!TextUtils.isEmpty(broadname)) {
            sendMyBroadCase(broadname);
        }
        super.onDestroy();
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
