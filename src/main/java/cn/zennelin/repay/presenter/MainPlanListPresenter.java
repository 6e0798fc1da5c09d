/*
 * Presenter for the plan list, whose loadAllPlan is empty, so calling it loads nothing.
 */
package cn.zennelin.repay.presenter;

import cn.zennelin.repay.manager.mvp.MainPlanListMVPManager;

/**
 * 计划列表实现类
 **/

public class MainPlanListPresenter extends MainPlanListMVPManager.MainPresenter {

    @Override
    public void loadAllPlan() {
    }
}
