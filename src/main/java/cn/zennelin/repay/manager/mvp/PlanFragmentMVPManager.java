/*
 * Defines a single flow: initMyPlan answers through loadMyPlan with a list of PlanBean, or through
 * loadMyPlanfail with a code and a message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.adapter.PlanBean;

import java.util.List;

public interface PlanFragmentMVPManager {
    interface MainView extends BaseMVPManager.BaseViewInterface {

        void loadMyPlan(List<PlanBean> list);

        void loadMyPlanfail(int code, String msg);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView> {

        public abstract void initMyPlan();
    }
}
