/*
 * Application startup sets up toasts and preferences, silences LogUtil, requests the
 * share-platform keys from the server, and starts crash reporting with debug off. The key request
 * configures sharing on the first response that parses into a KeyBean; isinitShare then blocks
 * further requests. A failed request leaves the flag false, so the next getAPPKey call, including
 * the one inside initJpush, retries. initJpush reads the stored SysUser, tags crash reports with
 * its id, retries the key fetch, and registers alias and tags with JPush at most once per
 * application instance, guarded by isinitJPSH.
 */
package cn.zennelin.repay;

import android.util.Log;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.AppUtils;
import cn.obnodex.repaymodel.util.LogUtil;
import cn.obnodex.repaymodel.util.PreferencesUtility;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.InitDataAll;
import cn.zennelin.repay.bean.receive.KeyBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

public class MyApplication extends ThirdPartyApplication {

    public static InitDataAll initDataAll;
    private boolean isinitJPSH = false;
    private boolean isinitShare = false;
    /**
     * Passed through getAPPKey into initShare, where it becomes the share SDK's Config.DEBUG
     * value.
     */
    private boolean isKEY_dEBUG = false;
    /**
     * Keeps the last id found. If a later initJpush finds no SysUser, the previous id is still
     * used for the crash-report tag, or null if none was ever found.
     */
    private String userId = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtility.setToast(getContext());
        // The preference store is named after the app's name.
        PreferencesUtility.setPreferencesUtility(this, AppUtils.getAppName(getContext()));
        LogUtil.isShow = false;
        getAPPKey(isKEY_dEBUG);
        initCrash(false);
    }

    public void getAPPKey(final boolean isDebug) {
        if (!isinitShare) {
            HttpHelper.post(RequestUrl.KEY, null,
                    new HttpResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                KeyBean bean = JsonUtil.convertJsonToObject(result, KeyBean.class);

                                if (bean != null) {
                                    // Set before the initShare calls. If a nested key object is
                                    // null and getValue throws, the exception is only logged, and
                                    // no later call requests the keys again.
                                    isinitShare = true;
                                    // The five-argument overload registers the QQ and WeChat keys.
                                    // The three-argument call below registers the Weibo key,
                                    // secret and redirect URL.
                                    initShare(bean.getQqid().getValue(), bean.getQqkey().getValue(), bean.getWxid().getValue(), bean.getWxkey().getValue(), isDebug);
                                    initShare(bean.getXlid().getValue(), bean.getXlkey().getValue(), bean.getXlurl().getValue());
                                }
                            } catch (Exception e) {
                                Log.e("keyerror", e.toString());
                            }
                        }

                        @Override
                        public void onFailed(int status, String message) {

                        }
                    });
        }
    }

    /***
     * 初始化极光
     *
     * @param alins 别名
     * @param tag   标签
     */
    public void initJpush(String alins, List<String> tag) {
        SysUser user = (new LoginActivityModel()).getSysUser();
        if (user != null) {
            userId = user.getUserId();
        }
        // A null userId is passed straight to the crash reporter when no user has ever been found.
        setBuglyTAG(userId);
        getAPPKey(isKEY_dEBUG);
        if (!isinitJPSH) {
            isinitJPSH = true;
            String[] msgTAGS = null;
            // A null or empty list leaves msgTAGS null, so the superclass sets no tags.
            if (tag != null && tag.size() > 0) {
                msgTAGS = tag.toArray(new String[tag.size()]);
            }
            // JPush debug mode is always enabled from this path.
            super.initJpush(alins, true, msgTAGS);
        }
    }
}
