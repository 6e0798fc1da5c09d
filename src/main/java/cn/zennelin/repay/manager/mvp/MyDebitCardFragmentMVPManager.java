/*
 * Defines a single flow: authMyCard takes no arguments and answers with a SysUserAuth on success,
 * or a code and a message on failure.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.SysUserAuth;

public interface MyDebitCardFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void authMyCard_success(SysUserAuth bean);

        void authMyCard_fail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void authMyCard();
    }
}
