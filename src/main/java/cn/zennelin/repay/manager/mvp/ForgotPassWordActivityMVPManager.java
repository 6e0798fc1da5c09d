/*
 * Declares a password reset contract: a picture captcha, an SMS code request, the resend
 * countdown, and modifyRequest with the phone, the new password, its confirmation and the SMS
 * code. Each step answers through its own success or fail callback, and the captcha failure passes
 * only a code.
 */
package cn.zennelin.repay.manager.mvp;

import android.graphics.Bitmap;

public interface ForgotPassWordActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{
        /**获取验证码成功*/
        void codeRequest_success(String message);
        /**获取验证码失败*/
        void codeRequest_fail(int code, String message);
        /**修改密码成功*/
        void modify_password_success(String message);
        /**修改密码失败*/
        void modify_password_fail(int code, String message);

        /**获取图形验证码失败*/
        void loadCodeBitmap_fail(int code);
        /**获取图形验证码成功*/
        void loadCodeBitmap_success(Bitmap bitmap);

        /**开始验证码倒数*/
        void countStart(String data);
        /**结束验证码倒数*/
        void countFinish(String message);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**
         * Starts the resend countdown, whose text reaches the view through countStart and
         * countFinish.
         */
        public abstract void countdown();

        /*获取图形验证码*/
        public abstract void loadCodeBitmap();

        /**获取验证码*/
        public abstract void codeRequest(String phone, String imageCode);

        /**修改密码*/
        public abstract void modifyRequest(String phone, String password, String confirmPassword, String verifyCode);
    }

}
