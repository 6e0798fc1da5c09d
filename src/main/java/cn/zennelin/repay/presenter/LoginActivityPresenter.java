/*
 * Handles the login screen. login checks the account and password locally, posts them, saves the
 * returned user through LoginActivityModel and maps the account status to success or a lock
 * message. initData reads that saved user back and gives the view the saved phone and the
 * AES-decrypted saved password for prefill. loadInitData posts the app version with device type
 * "1", stores the returned data in AnnouncementManager and asks the view to download an update
 * when the status calls for it.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.AESUtil;
import cn.obnodex.repaymodel.util.LogUtil;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.InitDataAll;
import cn.zennelin.repay.bean.request.ClientLogin;
import cn.zennelin.repay.bean.request.InitGetInitData;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.LoginActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.manager.AnnouncementManager;

/**
 * 登录控制器实现类
 **/

public class LoginActivityPresenter extends LoginActivityMVPManager.MainPresenter {

    private LoginActivityModel model = new LoginActivityModel();

    @Override
    public void login(String UserName, String UserPassword) {
        // The checks run in order and stop at the first failure, each reported with code 5. The
        // account must be exactly 11 characters and the password at least 6.
        if (TextUtils.isEmpty(UserName)) {
            ViewTAG.login_fail(5, "帐号不能为空");
        } else if (UserName.length() != 11) {
            ViewTAG.login_fail(5, "帐号长度不正确");
        } else if (TextUtils.isEmpty(UserPassword)) {
            ViewTAG.login_fail(5, "密码不能为空");
        } else if (UserPassword.length() < 6) {
            ViewTAG.login_fail(5, "密码长度不足八位");
        } else {
            ClientLogin clientLogin = new ClientLogin();
            clientLogin.setMobile(UserName);
            clientLogin.setPassword(UserPassword);

            HttpHelper.post(RequestUrl.CLIENT_LOGIN, clientLogin, new HttpResponseCallback() {
                @Override
                public void onSuccess(String message) {
                    SysUser sysUser = JsonUtil.convertJsonToObject(message, SysUser.class);
                    // The user is saved before isLoad or sysUser are checked, so it is stored even
                    // when the screen is gone. sysUser is checked for null only after this call.
                    model.setSysUser(UserName, UserPassword, sysUser);

                    if (isLoad && sysUser != null) {
                        int status = sysUser.getStatus();
                        // Status 0 reports success and 1 reports a locked account with code 6. Any
                        // other status sends nothing to the view.
                        switch (status) {
                            case 0:
                                ViewTAG.login_success();
                                break;
                            case 1:
                                ViewTAG.login_fail(6, "你的帐号被锁定，暂时无法登录");
                                break;
                            default:
                                break;
                        }

                    }
                }

                @Override
                public void onFailed(int responseCode, String message) {
                    if (isLoad) {
                        ViewTAG.login_fail(responseCode, message);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // Reads the user saved by a previous login. Nothing reaches the view while isLoad is
        // false.
        SysUser sysUser = model.getSysUser();

        if (isLoad) {
            // Prefill is offered only for a saved user with a non-empty saved phone.
            if (sysUser != null && !TextUtils.isEmpty(sysUser.getExpressPhone())) {
                try {
                    byte[] key = "<AES_KEY_PLACEHOLDER>".getBytes("UTF-8");
                    byte[] iv = "<AES_IV_PLACEHOLDER>".getBytes("UTF-8");

                    // The saved password string is decrypted with a fixed key and IV. Any
                    // exception, including one from a missing saved password, is logged and
                    // reported as no saved data.
                    String password = AESUtil.DecryptAES(key, iv, sysUser.getExpressPassword().getBytes("UTF-8"));
                    ViewTAG.isHaveUserData(true, sysUser.getExpressPhone(), password);
                } catch (Exception e) {
                    LogUtil.e("ces", "测试" + e.toString());
                    ViewTAG.isHaveUserData(false, null, null);
                }
            } else {
                ViewTAG.isHaveUserData(false, null, null);
            }
        }
    }

    @Override
    public void loadInitData(String curVersion) {
        InitGetInitData initGetInitData = new InitGetInitData();
        initGetInitData.setCurVersion(curVersion);
        initGetInitData.setDeviceType("1");

        HttpHelper.post(RequestUrl.INIT_GETINITDATA, initGetInitData, new HttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                InitDataAll initData = JsonUtil.convertJsonToObject(message, InitDataAll.class);
                // Init data is stored and the update check made only while the screen is loaded
                // and the body decoded. A failed request is ignored.
                if (isLoad && initData != null) {
                    AnnouncementManager.setInitDataAll(initData);

                    isdownloadapk(initData.getUrl(), initData.getStatus());
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {

            }
        });
    }

    /**
     * 是否下载APK
     */
    public void isdownloadapk(String downloadurl, int isupdate) {
        // Status 1 calls downLoadApk with false and status 2 with true as the second argument. Any
        // other status triggers no download.
        switch (isupdate) {
            case 1:
                ViewTAG.downLoadApk(downloadurl, false);

                break;
            case 2:
                ViewTAG.downLoadApk(downloadurl, true);
                break;
            default:
                break;
        }
    }

}
