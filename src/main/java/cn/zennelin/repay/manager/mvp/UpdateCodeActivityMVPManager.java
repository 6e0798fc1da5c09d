/*
 * Defines a code-entry contract. sendCode takes a phone number and returns a token string or a
 * failure. countdown takes no arguments, and the view has countStart and countFinish callbacks
 * that each take a message.
 */
package cn.zennelin.repay.manager.mvp;

public interface UpdateCodeActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void sendCode_Success(String token);

        void sendCode_Fail(int code, String msg);

        void countStart(String msg);

        void countFinish(String msg);

        void toCode_Success(String token);

        void toCode_Fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void sendCode(String phone);

        public abstract void countdown();

        /**
         * toCode is overloaded; the five-argument form below adds a shareId after the repeated
         * password.
         */
        public abstract void toCode(String phone, String code,String password,String repassword);

        public abstract void toCode(String phone, String code,String password,String repassword,String shareId);
    }
}
