/*
 * Fetches repayment plan details in one of two ways: by plan id from the history endpoint, or by
 * card id plus the current user id from the plan endpoint. It can also abandon a plan by id. Both
 * queries parse the reply into QueryPlanResult and report through the same view callbacks, so the
 * view cannot tell which query produced a result. A reply that parses to null becomes failure code
 * 6.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.QueryPlanResult;
import cn.zennelin.repay.bean.request.CleanPlanRequest;
import cn.zennelin.repay.bean.request.DetailsBean;
import cn.zennelin.repay.bean.request.DetailsHistoryBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.DetailsPlanActivityyMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class DetailsPlanActivityPresenter extends DetailsPlanActivityyMVPManager.MainPresenter {

    /**
     * The user is fetched once, when the presenter is constructed, and reused by every card-based
     * query.
     */
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    @Override
    public void toqueryplan(String id, int style) {
        DetailsHistoryBean detailsBean = new DetailsHistoryBean();
        detailsBean.setId(id);
        HttpHelper.post(RequestUrl.QUERYHISTORYPLAN, detailsBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // If the parser yields null, onFailed is called with code 6, so the view handles
                // it the same way as a network error.
                QueryPlanResult myplan = JsonUtil.convertJsonToObject(result, QueryPlanResult.class);
                if (null != myplan) {
                    if (null != ViewTAG) {
                        ViewTAG.toqueryplan_success(myplan);
                    }
                } else {
                    onFailed(6, "获取计划详情失败");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (null != ViewTAG) {
                    ViewTAG.toqueryplan_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void toqueryplan(String cardid) {
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setCardId(cardid);
        // The user id comes from the field captured at construction and is sent alongside the card
        // id.
        detailsBean.setUserId(sysUser.getUserId());
        HttpHelper.post(RequestUrl.QUERYPLAN, detailsBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                QueryPlanResult myplan = JsonUtil.convertJsonToObject(result, QueryPlanResult.class);
                if (null != myplan) {
                    if (null != ViewTAG) {
                        ViewTAG.toqueryplan_success(myplan);
                    }
                } else {
                    onFailed(6, "获取计划详情失败");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (null != ViewTAG) {
                    ViewTAG.toqueryplan_fail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void cleanplan(String planId) {
        // A null or empty planId sends nothing, and neither view callback fires.
        if (!TextUtils.isEmpty(planId)) {
            CleanPlanRequest cleanPlanRequest = new CleanPlanRequest();
            cleanPlanRequest.setPlanId(planId);
            HttpHelper.post(RequestUrl.ABANDON, cleanPlanRequest, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    if (null != ViewTAG) {
                        // The raw response string is passed to the view without parsing.
                        ViewTAG.cleanplan_success(result);
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    if (null != ViewTAG) {
                        ViewTAG.cleanplan_fail(errorCode, message);
                    }
                }
            });
        }
    }
}
