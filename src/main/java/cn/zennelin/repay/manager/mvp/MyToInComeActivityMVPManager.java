/*
 * Defines a contract with three flows, each ending in a success or a fail callback. toInCome sends
 * the amount as a string and gets a money string back. authMyCard returns a SysUserAuth, and
 * getnotDrawMoney returns a ToInComeBean.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.bean.receive.ToInComeBean;

public interface MyToInComeActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void toInComeSuccess(String money);

        void toInComeFail(int code, String msg);

        void authMyCard_success(SysUserAuth bean);

        void authMyCard_fail(int code, String msg);
        void getnotDrawMoney_fail(int code, String msg);

        void getnotDrawMoneySuccess(ToInComeBean bean);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void toInCome(String money);

        public abstract void authMyCard();
        public abstract void getnotDrawMoney();
    }
}
