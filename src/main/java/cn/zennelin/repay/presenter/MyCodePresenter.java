/*
 * Handles buying a code and paying for it. repaycode asks RequestUrl.BUYCODE for purchase details
 * for the stored user's type. pay posts to RequestUrl.PAYMODE, and topay posts the chosen card
 * with the user's id and type to RequestUrl.BUY. purchase hands the view the RequestUrl.PURCHASE
 * value without sending a request. creditList, marked deprecated, loads the user's credit cards
 * and reports to the view only while isLoad is set. Each server call pairs a success and a fail
 * view method.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.CodeBuyBean;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;
import cn.zennelin.repay.bean.request.BuyCodebean;
import cn.zennelin.repay.bean.request.CardListResult;
import cn.zennelin.repay.bean.request.CodePayRequest;
import cn.zennelin.repay.bean.request.CreditList;
import cn.zennelin.repay.bean.request.UpdateMoneyBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyCodeMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class MyCodePresenter extends MyCodeMVPManager.MainPresenter {
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    @Override
    public void repaycode() {
        BuyCodebean buyCodebean=new BuyCodebean();
        buyCodebean.setUserType(sysUser.getUserType());
        HttpHelper.post(RequestUrl.BUYCODE,buyCodebean,new HttpResponseCallback(){
            @Override
            public void onSuccess(String result) {
                CodeBuyBean bean= JsonUtil.convertJsonToObject(result,CodeBuyBean.class);
                // Any parsed CodeBuyBean goes to the view; only a null parse is converted into
                // failure status 900.
                if(bean!=null){
                    if (ViewTAG!=null){
                        ViewTAG.repaycode_success(bean);
                    }
                }else{
                    onFailed(900,"无法获取购买信息");
                }

            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG!=null){
                    ViewTAG.repaycode_fail(status,message);
                }
            }
        });
    }

    @Override
    public void pay() {
        UpdateMoneyBean bean=new UpdateMoneyBean();
        // The user id here comes from a fresh LoginActivityModel lookup, while the user type comes
        // from the sysUser field read at construction.
        bean.setUserId(new LoginActivityModel().getSysUser().getUserId());
        bean.setUserType(sysUser.getUserType());
        HttpHelper.post(RequestUrl.PAYMODE, bean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (ViewTAG!=null){
                    // The raw response string is passed to the view unparsed, so any reply the
                    // HTTP layer delivers as success reaches pay_success.
                    ViewTAG.pay_success(result);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG!=null){
                    ViewTAG.pay_fail(status, message);
                }
            }
        });
    }

    @Deprecated
    @Override
    public void creditList() {
        CreditList creditList = new CreditList();
        creditList.setUserId(sysUser.getUserId());
        creditList.setToken(sysUser.getAccessToken());
        HttpHelper.post(RequestUrl.CREDIT_LIST, creditList, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                CardListResult resultBean = JsonUtil.convertJsonToObject(result, CardListResult.class);
                // Nothing reaches the view when isLoad is false: neither success nor any failure,
                // since onFailed checks isLoad as well.
                if (isLoad) {
                    if (null != resultBean) {
                        ArrayList<SysCreditCard> arrayList = resultBean.getListItems();
                        // A missing result and a result with no cards map to the same status 258
                        // failure and message, so the view cannot tell them apart.
                        if(arrayList != null && arrayList.size() > 0){
                            if (ViewTAG != null)
                                ViewTAG.success(resultBean.getListItems());
                        }else{
                            onFailed(258, "您还未绑定信用卡，请先绑定信用卡");
                        }
                    } else {
                        onFailed(258, "您还未绑定信用卡，请先绑定信用卡");
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad)
                    ViewTAG.fail(status, message);
            }
        });
    }

    @Override
    public void topay(String cardid) {
        // A null or empty card id makes topay do nothing: no request is sent and no view method is
        // called.
        if(!TextUtils.isEmpty(cardid)){
            CodePayRequest request=new CodePayRequest();
            request.setCardId(cardid);
            request.setUserId(sysUser.getUserId());
            request.setUserType(sysUser.getUserType());
            HttpHelper.post(RequestUrl.BUY, request, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    UserUpdateMoneyBean beans=JsonUtil.convertJsonToObject(result,UserUpdateMoneyBean.class);
                    // Success needs only a parseable UserUpdateMoneyBean; a null parse becomes
                    // failure status 6.
                    if(beans!=null){
                        if(ViewTAG!=null)
                            ViewTAG.updatemoney_success(beans);
                    }else{
                        onFailed(6,"支付失败");
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    if(ViewTAG!=null)
                    ViewTAG.updatemoney_fail( status, message);
                }
            });
        }
    }

    @Override
    public void purchase() {
        ViewTAG.purchase_success(RequestUrl.PURCHASE);
    }
}
