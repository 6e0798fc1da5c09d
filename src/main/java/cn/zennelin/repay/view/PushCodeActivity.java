/*
 * Shows a QR-code sharing page in a WebView whose URL is supplied by a presenter, and switches
 * between loading, content and no-data views. initData sets up the WebView and a WebClient whose
 * callbacks drive those view states. It also installs a chrome client that routes page file
 * uploads through a system image picker, then asks the presenter for the URL. urlLoad loads the
 * URL the presenter returns; urlLoad_fail shows a retry screen that repeats the request. The page
 * reaches the activity through the "PushCodeShow" object to save a screenshot, close, or reload.
 * Pending upload callbacks wait in two fields until onActivityResult answers and clears them.
 */
package cn.zennelin.repay.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obnodex.repaymodel.activity.StateActivity;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.LocImageUtility;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.util.permission.PermissionUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.PushCodeActivityMVPManager;
import cn.zennelin.repay.presenter.PushCodeActivityPresenter;
import cn.zennelin.repay.view.web.WebClient;

import java.io.File;

/**
 * 分享二维码
 */

public class PushCodeActivity extends StateActivity implements PushCodeActivityMVPManager.MainView {
    //WebView
    private WebView wvPushCode;
    //要访问的url
    private String url;
    //二维码接口的presenter
    private PushCodeActivityPresenter presenter;
    //web视图
    private WebClient webClient;
    /**
     * Pending single-file callback from the older openFileChooser overloads; null when no pick is
     * waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser; null when no pick is waiting.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that onActivityResult uses to pick out results from the image picker.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    @Override
    public int getLayoutId() {
        return R.layout.ac_push_code;
    }

    @Override
    public void initview() {
        setTitle("分享二维码");
        wvPushCode = findViewById(R.id.wvPushCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The WebClient and chrome clients are installed before presenter.loadurl, so the first page
     * load already reports its start, finish and errors.
     */
    @Override
    public void initData() {

        wvPushCode.getSettings().setJavaScriptEnabled(true);
        wvPushCode.getSettings().setBuiltInZoomControls(false);
        wvPushCode.getSettings().setAppCacheEnabled(true);
        wvPushCode.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvPushCode.getSettings().setAllowContentAccess(true);
        wvPushCode.getSettings().setDomStorageEnabled(true);
        wvPushCode.getSettings().setDatabaseEnabled(true);
        wvPushCode.getSettings().setGeolocationEnabled(true);
        wvPushCode.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvPushCode.getSettings().setDefaultTextEncodingName("utf-8");

        // Only on API 22 and up; blocks http resources inside an https page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wvPushCode.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wvPushCode.setWebChromeClient(new WebChromeClient());
        // The page's script reaches JavaScriptObject under the global name "PushCodeShow".
        wvPushCode.addJavascriptInterface(new JavaScriptObject(), "PushCodeShow");

        // Maps page loading to view states: start shows loading, finish restores the content view,
        // and an error shows the no-data view with its description.
        webClient = new WebClient(this, new WebClient.WebViewCallBack() {
            @Override
            public void loadStart() {
                showLoading();
            }

            @Override
            public void loadFinish() {
                recoveryChildView();
            }

            @Override
            public void loadError(int errorCode, String description) {
                showNoData(description);
            }
        });
        wvPushCode.setWebViewClient(webClient);
        // Replaces the plain chrome client set above, so only this one handles file choosers.
        wvPushCode.setWebChromeClient(new WebChromeClient() {
            //旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        // The presenter is attached before loadurl, so urlLoad or urlLoad_fail have this view to
        // call back.
        presenter = new PushCodeActivityPresenter();
        presenter.attr(this);
        //二维码接口的请求过程
        showLoading();
        presenter.loadurl();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores picker results when no callback is waiting, for example after a callback was
        // already answered.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && (uploadMessage != null || uploadMessageAboveL != null)) {
            // Null when the pick was cancelled or returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The multi-file callback is answered first; uploadMessage is only answered when no
            // multi-file callback waits.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // A cancelled pick delivers null, which tells the page no file was chosen.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent has a data string, the result is one URI and any ClipData list
                // is discarded.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
    //链接跳转
    @Override
    public void urlLoad(String url) {
        // Keeps the URL so refresh can tell whether a page has been loaded.
        this.url=url;
        wvPushCode.loadUrl(url);
    }
    //链接加载失败
    @Override
    public void urlLoad_fail(int errorcode, String message) {
        // The no-data view's retry shows loading again and repeats the URL request.
        showNoData(message, new NoDataFragment.OnClickRenovate() {
            @Override
            public void onRenovate() {
                showLoading();
                //再次请求二维码接口
                presenter.loadurl();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached only if initData created it.
        if(presenter!=null) {
            presenter.lose();
        }
        wvPushCode.removeAllViews();
        wvPushCode.destroy();
    }

    /**
     * 注入javascrip
     */
    class JavaScriptObject {
        @JavascriptInterface
        public void SavePushCode() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PermissionUtility.readExternalStorage(PushCodeActivity.this)) {
                        // The root view covers the whole window, so the saved image holds more
                        // than the WebView.
                        View view = wvPushCode.getRootView();
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bitmap = view.getDrawingCache();
                        if (bitmap != null) {
                            File file = LocImageUtility.BitmapToFile(bitmap);
                            LocImageUtility.NotifyPhonePicture(PushCodeActivity.this,LocImageUtility.getFilePath(file));
                            ToastUtility.showToast(getString(R.string.save_picture_success));
                        } else {
                            ToastUtility.showToast(getString(R.string.save_picture_failure));
                        }

                    }
                }
            });
        }
        @JavascriptInterface
        public void shutdown() {
            finish();
        }

        @JavascriptInterface
        public void refresh() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads only after urlLoad has stored a URL, so a refresh before the first
                    // load does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        wvPushCode.reload();
                    }
                }
            });
        }
    }

}
