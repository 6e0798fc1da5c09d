/*
 * Pairs an empty view contract with a presenter whose only request, loadAllPlan, has no result
 * callback declared here.
 */
package cn.zennelin.repay.manager.mvp;

public interface MainPlanListMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {
        public abstract void loadAllPlan();
    }
}
