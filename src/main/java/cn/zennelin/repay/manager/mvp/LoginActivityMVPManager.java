/*
 * Declares a login contract: initData reports stored data through isHaveUserData. loadInitData
 * sends the current version and may trigger downLoadApk with a must-download flag. login answers
 * with login_success or login_fail.
 */
package cn.zennelin.repay.manager.mvp;

public interface LoginActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        void login_success();

        void login_fail(int code, String message);
        /**刷新UUID和加载前的数据*/
        void isHaveUserData(boolean isHave, String deviceId, String userpassword);
        /**下载apk*/
        void downLoadApk(String downloadUrl, boolean mustDownApk);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**登录*/
        public abstract void login(String phone , String password);

        /**初始化login*/
        public abstract void initData();

        /**加载网络加载初始化数据*/
        public abstract void loadInitData(String curVersion);
    }

    /**
     * Adds nothing to the base model, so login code inherits its SysUser read and save helpers.
     */
    abstract class MainModel extends BaseMVPManager.BaseModelAbstract{

    }
}
