/*
 * Declares a registration contract: the presenter fetches a picture captcha, requests an SMS code
 * using the phone and the picture code, runs the resend countdown and registers the user. Each
 * step reports through a success or a fail callback, and the captcha failure carries only a code.
 */
package cn.zennelin.repay.manager.mvp;

import android.graphics.Bitmap;

public interface CreateUserActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{
        /**获取验证码成功*/
        void codeRequest_success(String message);
        /**获取验证码失败*/
        void codeRequest_fail(int code, String message);
        /**注册成功*/
        void register_success(String message);
        /**注册失败*/
        void register_fail(int code, String message);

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

         public abstract void countdown();

        /*获取图形验证码*/
        public abstract void loadCodeBitmap();

        /**获取验证码*/
        public abstract void codeRequest(String phone, String imageCode);

        /**注册 用户*/
        public abstract void registRequest(String phone, String password, String code,  String inviteCode, String weChat);
    }

}
