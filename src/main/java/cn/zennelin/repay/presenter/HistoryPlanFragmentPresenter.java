/*
 * Loads the signed-in user's finished repayment plans for the history list. It posts the stored
 * user id to the query-all endpoint, passes the decoded list through PlanScreening, and hands a
 * non-empty result to the view's loadMyPlan. An empty or undecodable result goes through the same
 * onFailed path as a request failure, so the view gets a single failure callback in both cases.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.bean.request.MainPlanListBean;
import cn.zennelin.repay.configure.PlanScreening;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.HistoryPlanFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

/**
 * 历史还款计划列表实现类
 **/

public class HistoryPlanFragmentPresenter extends HistoryPlanFragmentMVPManager.MainPresenter {

    private LoginActivityModel model = new LoginActivityModel();

    @Override
    public void initMyPlan() {
        MainPlanListBean mainPlanListBean = new MainPlanListBean();
        // The user id comes from the user saved by LoginActivityModel at login.
        mainPlanListBean.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.QUERYALL, mainPlanListBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseMessage) {
                List<PlanBean> list = JsonUtil.fromList(responseMessage, PlanBean.class);
                // Only the list returned by screening_FinshPlan is checked below, not the raw
                // response.
                list = PlanScreening.screening_FinshPlan(list);

                if (list != null && list.size() > 0) {
                    if (ViewTAG != null) {
                        ViewTAG.loadMyPlan(list);
                    }
                } else {
                    // Code 900 is set here, not by the server. It reaches the view through
                    // onFailed just like a request failure.
                    onFailed(900, "暂时没有历史计划");
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                if (ViewTAG != null) {
                    ViewTAG.loadMyPlanfail(responseCode, message);
                }
            }
        });
    }

}
