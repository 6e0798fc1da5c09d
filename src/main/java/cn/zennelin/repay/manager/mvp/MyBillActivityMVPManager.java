/*
 * Declares an empty view and presenter pair that adds nothing beyond the base contracts.
 */
package cn.zennelin.repay.manager.mvp;

public interface MyBillActivityMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

    }
}
