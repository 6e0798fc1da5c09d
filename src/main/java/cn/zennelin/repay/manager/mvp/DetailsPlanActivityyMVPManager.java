/*
 * Declares a plan query and cleanup contract: toqueryplan reports through the toqueryplan
 * callbacks, and cleanplan reports through its own pair of callbacks.
 */
package cn.zennelin.repay.manager.mvp;

import cn.zennelin.repay.bean.receive.QueryPlanResult;

public interface DetailsPlanActivityyMVPManager {

    interface MainView extends BaseMVPManager.BaseViewInterface{

        /**更新UI 失败*/
        void toqueryplan_fail(int code, String message);
        /**更新UI 成功*/
        void toqueryplan_success(QueryPlanResult result);

        /**清理死循环计划*/
        void cleanplan_success(String result);

        /**清理死循环计划*/
        void cleanplan_fail(int code, String message);

    }

    abstract class MainPresenter extends BaseMVPManager.BasePresenterAbstractClass<MainView>{

        /**
         * The single-argument overload sends no page number; the other overload adds pageNum for
         * paged queries.
         */
        public abstract void toqueryplan(String nWhat);
        public abstract void toqueryplan(String nWhat,int pageNum);

        /**清理死循环计划*/
        public abstract void cleanplan(String plateid);

    }
}
