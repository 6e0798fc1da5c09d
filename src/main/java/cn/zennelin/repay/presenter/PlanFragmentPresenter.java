/*
 * Fetches all of the user's plans, keeps those that PlanScreening.screening_statePlan returns, and
 * gives the view a non-empty result. Otherwise it reports failure status 900 with a "no
 * in-progress plans" message.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.bean.request.MainPlanListBean;
import cn.zennelin.repay.configure.PlanScreening;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.PlanFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

public class PlanFragmentPresenter extends PlanFragmentMVPManager.MainPresenter {
    private LoginActivityModel model;

    public PlanFragmentPresenter() {
        super();
        model = new LoginActivityModel();

    }

    @Override
    public void initMyPlan() {
        MainPlanListBean request = new MainPlanListBean();
        request.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.QUERYALL, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<PlanBean> ls = JsonUtil.fromList(result, PlanBean.class);
                // The filter runs before the emptiness check, so a response whose plans are all
                // filtered out gives the same 900 failure as an empty response.
                ls = PlanScreening.screening_statePlan(ls);
                if (ls != null && ls.size() > 0) {
                    ((PlanFragmentMVPManager.MainView) ViewTAG).loadMyPlan(ls);
                } else {
                    onFailed(900, "暂时没有进行中的计划");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // All failures, from the HTTP layer or made locally above, reach the view through
                // loadMyPlanfail.
                ViewTAG.loadMyPlanfail(status, message);
            }
        });

    }
}
