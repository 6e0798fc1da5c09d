/*
 * Declares a plan details contract: loadDetails fetches a DetailsBean by plan id, and deadleCard
 * ends the plan, reporting through the deletecard callbacks.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.DetailsBean;

public interface DetailsPlanInfoActivityMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        /**加载数据成功*/
        void loadDetailsSuccess(DetailsBean result);
        /**加载数据失败*/
        void loadDetailsFail(int code, String message);
        /**结束计划*/
        void deletecard_success(String result);
        /**结束计划失败*/
        void deletecard_fail(int code, String message);
    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**加载计划详情*/
        public abstract  void loadDetails(String planId);

        /**结束计划*/
        public abstract  void deadleCard(String planId);
    }

}
