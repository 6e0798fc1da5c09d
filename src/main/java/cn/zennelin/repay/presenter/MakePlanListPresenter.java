/*
 * Drives the plan-list screen's two server calls. toPreview posts a caller-built PreviewRequest to
 * RequestUrl.PREVIEW and hands the parsed MakePlanBean to the view. excpayment posts an
 * ExcpaymentRequest for a chosen plan and card to RequestUrl.EXCPAY. Both report through a paired
 * success/fail view method and skip the view when ViewTAG is null. The user id sent by excpayment
 * comes from the SysUser read when the presenter is constructed.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.request.ExcpaymentRequest;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MakePlanListFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class MakePlanListPresenter extends MakePlanListFragmentMVPManager.MainPresenter {
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    @Override
    public void toPreview(PreviewRequest request) {
        HttpHelper.post(RequestUrl.PREVIEW, request,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        MakePlanBean bean = JsonUtil.convertJsonToObject(result, MakePlanBean.class);
                        // A preview counts only if it parses and has at least one order; a null
                        // bean, null orders or an empty order list all fall through to onFailed
                        // with status 6.
                        if(bean != null && bean.getOrders() != null && bean.getOrders().size() > 0){
                            if (ViewTAG != null)
                                ViewTAG.toPreview_Success(bean);
                        }else{
                            onFailed(6, "计划列表生成失败");
                        }
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        if (ViewTAG != null)
                            ViewTAG.toPreview_fail(status, message);
                    }
                });
    }

    @Override
    public void excpayment(String planId, String cardId, String couponCode) {
        ExcpaymentRequest request = new ExcpaymentRequest();
        request.setUserId(sysUser.getUserId());
        request.setCardId(cardId);
        request.setPlanId(planId);
        // hasCoupon is derived only from couponCode being non-null, so passing null sends no
        // coupon flag, while any non-null code sets it to true.
        request.setHasCoupon(couponCode != null);
        request.setCouponCode(couponCode);
        HttpHelper.post(RequestUrl.EXCPAY, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if(ViewTAG != null)
                    ViewTAG.excpayment_success("计划制定成功");
            }

            @Override
            public void onFailed(int status, String message) {
                if(ViewTAG != null)
                    ViewTAG.excpayment_fail(status, message);
            }
        });
    }
}
