/*
 * Declares a plan history contract: initMyPlan loads plans and delivers either a list of PlanBean
 * or a failure code and message.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.adapter.PlanBean;

import java.util.List;

public interface HistoryPlanFragmentMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        /**加载还款计划成功*/
        void loadMyPlan(List<PlanBean> o);

        /**加载还款计划失败*/
        void loadMyPlanfail(int code, final String message);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**开始显示*/
        public abstract void initMyPlan();

    }

}
