/*
 * Loads the stored plan details for one order. loadplanlist posts the given id to the history-plan
 * endpoint and parses the reply into a MakePlanBean. A parsed bean goes to loadplanlist_success,
 * while an unparsable body becomes a failure with code 6. Both outcomes check only that ViewTAG is
 * not null, not isLoad.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.request.DetailsHistoryBean;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.BillPlanItemActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class BillPlanFragmentPresenter extends BillPlanItemActivityMVPManager.MainPresenter {

    private LoginActivityModel model;

    public BillPlanFragmentPresenter() {
        model = new LoginActivityModel();
    }

    @Override
    public void loadplanlist(String orderNo) {

        DetailsHistoryBean dhb = new DetailsHistoryBean();
        // The order number is sent as the request's id field.
        dhb.setId(orderNo);

        HttpHelper.post(RequestUrl.QUERYHISTORYPLAN, dhb, new HttpResponseCallback() {
            @Override
            public void onSuccess(String data) {
                MakePlanBean makePlanBean = JsonUtil.convertJsonToObject(data, MakePlanBean.class);

                if (makePlanBean != null){
                    if (ViewTAG != null){
                        ViewTAG.loadplanlist_success(makePlanBean);
                    }
                }else {
                    onFailed(6, "获取计划详情失败");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                    if (ViewTAG != null){
                        ViewTAG.loadplanlist_fail(code,msg);
                    }
            }
        });


    }
}
