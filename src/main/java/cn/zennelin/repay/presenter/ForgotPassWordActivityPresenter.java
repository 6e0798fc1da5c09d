/*
 * Drives a password-reset screen: it downloads the captcha image, requests an SMS code for the
 * reset, and posts the new password. Each step is guarded by local checks that return at the first
 * bad field with code 5. A successful code request only notifies the view, while countdown() is a
 * separate call and lose() stops it. Server callbacks null-check ViewTAG rather than testing
 * isLoad.
 */
package cn.zennelin.repay.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.DownloadBitmapCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CountDownUtil;
import cn.zennelin.repay.bean.request.ClientGetPwdCode;
import cn.zennelin.repay.bean.request.ClientResetPwd;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.ForgotPassWordActivityMVPManager;

public class ForgotPassWordActivityPresenter extends ForgotPassWordActivityMVPManager.MainPresenter {
    @Override
    public void loadCodeBitmap() {
        // The captcha image is fetched from the same endpoint as registration. Both callbacks
        // null-check ViewTAG because the download is asynchronous.
        HttpHelper.downloadCodeBitmap(RequestUrl.VERIFY_GETVERIFYCODE, new DownloadBitmapCallback() {
            @Override
            public void onComplete(Bitmap data) {
                if (ViewTAG != null) {
                    ViewTAG.loadCodeBitmap_success(data);
                }
            }

            @Override
            public void onDownloadFail(int errorId) {
                if (ViewTAG != null) {
                    ViewTAG.loadCodeBitmap_fail(errorId);
                }
            }
        });
    }

    @Override
    public void codeRequest(String phoneinput, String picturecode) {
        // The first failing field wins. For example, an empty phone stops here with the
        // empty-account message even if the captcha is also empty.
        if (TextUtils.isEmpty(phoneinput)) {
            ViewTAG.codeRequest_fail(5, "帐号不能为空!");
            return;
        } else {
            if (phoneinput.length() != 11) {
                ViewTAG.codeRequest_fail(5, "账号长度不正确!");
                return;
            }
        }
        if (TextUtils.isEmpty(picturecode)) {
            ViewTAG.codeRequest_fail(5, "图形验证码不能为空!");
            return;
        } else {
            if (picturecode.length() != 4) {
                ViewTAG.codeRequest_fail(5, "图形验证码长度不正确!");
                return;
            }
        }
        ClientGetPwdCode clientGetPwdCode = new ClientGetPwdCode();
        clientGetPwdCode.setMobile(phoneinput);
        clientGetPwdCode.setValidateCode(picturecode);
        // This flow uses its own code endpoint and request type, CLIENT_GETPWDCODE with
        // ClientGetPwdCode.
        HttpHelper.post(RequestUrl.CLIENT_GETPWDCODE, clientGetPwdCode, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (ViewTAG != null) {
                    // Only the view is notified; no countdown starts from this callback.
                    ViewTAG.codeRequest_success(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.codeRequest_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void modifyRequest(String mobile, String pictureInput, String code, String password) {
        // The rules are an 11-character account, a 4-character captcha, a non-empty SMS code and a
        // password of at least 6 characters. For example, "abc12" passes the earlier checks and
        // fails on the password length.
        if (TextUtils.isEmpty(mobile)) {
            ViewTAG.modify_password_fail(5, "账号不能为空！");
            return;
        } else {
            if (mobile.length() != 11) {
                ViewTAG.modify_password_fail(5, "账号长度不正确!");
                return;
            }
        }
        if (TextUtils.isEmpty(pictureInput)) {
            ViewTAG.modify_password_fail(5, "图形验证码不能为空!");
            return;
        } else {
            if (pictureInput.length() != 4) {
                ViewTAG.modify_password_fail(5, "图形验证码长度不正确!");
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            ViewTAG.modify_password_fail(5, "验证码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ViewTAG.modify_password_fail(5, "密码不能为空!");
            return;
        } else {
            if (password.length() < 6) {
                ViewTAG.modify_password_fail(5, "密码长度不够6位!");
                return;
            }
        }
        ClientResetPwd clientResetPwd = new ClientResetPwd();
        clientResetPwd.setMobile(mobile);
        // The SMS code goes through setCode and the picture captcha through setValidateCode.
        clientResetPwd.setCode(code);
        clientResetPwd.setPassword(password);
        clientResetPwd.setValidateCode(pictureInput);
        HttpHelper.post(RequestUrl.CLIENT_RESETPWD, clientResetPwd, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (ViewTAG != null) {
                    ViewTAG.modify_password_success(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.modify_password_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void countdown() {
        // onStart shows the current count with a seconds suffix and onEnd shows a re-fetch prompt.
        // onCreate does nothing.
        CountDownUtil.countTextView(150, 1, new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart(int currtime, int alltime) {
                if (ViewTAG != null) {
                    ViewTAG.countStart(String.valueOf(currtime) + "秒");
                }
            }

            @Override
            public void onEnd() {
                if (ViewTAG != null) {
                    ViewTAG.countFinish("重新获取");
                }
            }
        });
    }

    @Override
    public void lose() {
        // Calls super first, then the static CountDownUtil.stop, so a running countdown stops
        // sending ticks after the screen is closed.
        super.lose();
        CountDownUtil.stop();
    }
}
