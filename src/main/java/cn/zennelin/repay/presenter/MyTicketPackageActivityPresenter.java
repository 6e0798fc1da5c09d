/*
 * Loads the user's coupon package list from one of two endpoints, chosen by a flag, and gives it
 * to the view. Both paths post the same body holding only the user id and handle responses the
 * same way. A non-empty parsed list goes to requestDataSuccess. A null or empty list is turned
 * into a failure with status 0, so the view shows the "no coupons" message through its normal
 * failure path.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.TicketPackageReceive;
import cn.zennelin.repay.bean.request.TicketPackage;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyTicketPackageActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

public class MyTicketPackageActivityPresenter extends MyTicketPackageActivityMVPManager.MainPresenter {
    private LoginActivityModel model;

    public MyTicketPackageActivityPresenter() {
        super();
        model = new LoginActivityModel();
    }

    @Override
    public void requestData(boolean ismake) {
        // When ismake is true the request goes to MNOWDATE through requestMakeData; otherwise it
        // goes to CouponList inline.
        if (ismake) {
            requestMakeData();
        } else {
            TicketPackage bean = new TicketPackage();
            bean.setUserId(model.getSysUser().getUserId());
            HttpHelper.post(RequestUrl.CouponList, bean, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    List<TicketPackageReceive> ls = JsonUtil.fromList(result, TicketPackageReceive.class);
                    // A parse that gives null and an empty array are both sent to onFailed, so the
                    // view's failure handler also covers the empty case.
                    if (ls != null && ls.size() > 0) {
                        if (ViewTAG != null)
                            ((MyTicketPackageActivityMVPManager.MainView) ViewTAG).requestDataSuccess(ls);
                    } else {
                        // Status 0 marks this locally made "no coupons" result, apart from
                        // failures reported by the HTTP layer.
                        onFailed(0, "暂时没有券包");
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    if (ViewTAG != null)
                        ViewTAG.requestDataFail(status, message);
                }
            });
        }
    }

    /**
     * Has the same request body and response handling as the CouponList branch of requestData;
     * only the endpoint differs.
     */
    private void requestMakeData() {
        TicketPackage bean = new TicketPackage();
        bean.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.MNOWDATE, bean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<TicketPackageReceive> ls = JsonUtil.fromList(result, TicketPackageReceive.class);
                if (ls != null && ls.size() > 0) {
                    if (ViewTAG != null)
                        ((MyTicketPackageActivityMVPManager.MainView) ViewTAG).requestDataSuccess(ls);
                } else {
                    onFailed(0, "暂时没有券包");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.requestDataFail(status, message);
            }
        });
    }
}
