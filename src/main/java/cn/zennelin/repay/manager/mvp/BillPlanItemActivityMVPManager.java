/*
 * Declares a plan list contract: loadplanlist takes a plan id, and the view receives a
 * MakePlanBean on success or a code and a message on failure.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.request.MakePlanBean;

public interface BillPlanItemActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        void loadplanlist_success(MakePlanBean result);

        void loadplanlist_fail(int code, String message);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**加载计划列表*/
        public abstract  void loadplanlist(String planId);


    }

}
