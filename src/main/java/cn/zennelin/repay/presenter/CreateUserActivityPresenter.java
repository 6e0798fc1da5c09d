/*
 * Drives a registration screen by fetching a picture captcha, checking the phone number and
 * captcha before requesting an SMS code, checking the full form before posting a registration, and
 * running a resend countdown. Each local check reports through the view's failure callback with
 * code 5 and returns at the first bad field, so a request goes out only after every check passes.
 * A successful SMS request starts the countdown itself. lose() stops that countdown so its ticks
 * no longer reach the view.
 */
package cn.zennelin.repay.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.DownloadBitmapCallback;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.obnodex.repaymodel.util.CountDownUtil;
import cn.zennelin.repay.bean.request.ClientGetCode;
import cn.zennelin.repay.bean.request.ClientRegist;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.CreateUserActivityMVPManager;

public class CreateUserActivityPresenter extends CreateUserActivityMVPManager.MainPresenter {
    @Override
    public void loadCodeBitmap() {
        // The captcha arrives as a Bitmap. Both callbacks null-check ViewTAG because the download
        // finishes asynchronously and the view may already be detached.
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
        // Checks run in field order and the first failure returns. For example, a 10-character
        // phone yields the length message and the captcha is never examined. ViewTAG is used here
        // without a null check, so a view must be attached when this is called.
        if (TextUtils.isEmpty(phoneinput)) {
            ViewTAG.codeRequest_fail(5, "帐号不能为空!");
            return;
        } else {
            // Exactly 11 characters pass. Only the length is checked, not that the characters are
            // digits.
            if (phoneinput.length() != 11) {
                ViewTAG.codeRequest_fail(5, "账号长度不正确!");
                return;
            }
        }
        if (TextUtils.isEmpty(picturecode)) {
            ViewTAG.codeRequest_fail(5, "图形验证码不能为空!");
            return;
        } else {
            // The picture captcha must be exactly 4 characters long.
            if (picturecode.length() != 4) {
                ViewTAG.codeRequest_fail(5, "图形验证码长度不正确!");
                return;
            }
        }
        ClientGetCode clientGetCode = new ClientGetCode();
        clientGetCode.setMobile(phoneinput);
        clientGetCode.setValidateCode(picturecode);
        HttpHelper.post(RequestUrl.CLIENT_GETCODE, clientGetCode, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Responses that arrive after isLoad has turned false are dropped.
                if (isLoad) {
                    ViewTAG.codeRequest_success(result);
                    // The countdown starts only after the server accepts the code request, so a
                    // rejected request starts no countdown.
                    countdown();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isLoad) {
                    ViewTAG.codeRequest_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void registRequest(String accountInput, String pictureInput, String codeInput, String passInput, String inviteCode) {
        if (TextUtils.isEmpty(accountInput)) {
            ViewTAG.register_fail(5, "账号不能为空!");
            return;
        } else {
            if (accountInput.length() != 11) {
                ViewTAG.register_fail(5, "账号长度不正确!");
                return;
            }
        }
        if (TextUtils.isEmpty(pictureInput)) {
            ViewTAG.register_fail(5, "图形验证码不能为空!");
            return;
        } else {
            if (pictureInput.length() != 4) {
                ViewTAG.register_fail(5, "图形验证码长度不正确!");
                return;
            }
        }
        // The SMS code is checked only for emptiness, not for length.
        if (TextUtils.isEmpty(codeInput)) {
            ViewTAG.register_fail(5, "验证码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(passInput)) {
            ViewTAG.register_fail(5, "密码不能为空!");
            return;
        } else {
            // Passwords of 6 or more characters pass, so "12345" fails here.
            if (passInput.length() < 6) {
                ViewTAG.register_fail(5, "密码长度不够6位!");
                return;
            }
        }
        // An invite code is required before anything is sent.
        if (TextUtils.isEmpty(inviteCode)) {
            ViewTAG.register_fail(5, "邀请码不能为空!");
            return;
        }
        ClientRegist clientRegist = new ClientRegist();
        clientRegist.setMobile(accountInput);
        clientRegist.setPassword(passInput);
        // The picture captcha is sent through setCode and the SMS code through setValidateCode.
        // Keep this field mapping intact when editing.
        clientRegist.setCode(pictureInput);
        clientRegist.setInviteCode(inviteCode);
        clientRegist.setValidateCode(codeInput);
        HttpHelper.post(RequestUrl.CLIENT_REGIST, clientRegist, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLoad) {
                    ViewTAG.register_success(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (isLoad) {
                    ViewTAG.register_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void countdown() {
        // onStart receives the current count, which the view shows as the number followed by a
        // seconds suffix. onEnd switches the label to a re-fetch prompt. Both are dropped once
        // isLoad is false.
        CountDownUtil.countTextView(150, 1, new CountDownUtil.TimerListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onStart(int currtime, int alltime) {
                if (isLoad) {
                    ViewTAG.countStart(String.valueOf(currtime) + "秒");
                }
            }

            @Override
            public void onEnd() {
                if (isLoad) {
                    ViewTAG.countFinish("重新获取");
                }
            }
        });
    }

    @Override
    public void lose() {
        // Calls super first, then the static CountDownUtil.stop, so a countdown started by
        // countdown() does not keep calling into a closed screen.
        super.lose();
        CountDownUtil.stop();
    }
}
