/*
 * Drives the upgrade screen. It fetches the list of upgrade options, submits an upgrade by type
 * with an activation code, starts a payment for a type, loads the user's credit cards and gives
 * the view two page URLs built from constants. The constructor captures the user, but most request
 * methods read the user again through a new LoginActivityModel on each call. Network results go to
 * the view's matching success or fail methods.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.bean.receive.UpdateRBean;
import cn.zennelin.repay.bean.receive.UserUpdateMoneyBean;
import cn.zennelin.repay.bean.request.CardListResult;
import cn.zennelin.repay.bean.request.CreditList;
import cn.zennelin.repay.bean.request.UpdateBean;
import cn.zennelin.repay.bean.request.UpdateMoneyBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyUpdateActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class MyUpdateActivityPresenter extends MyUpdateActivityMVPManager.MainPresenter {

    /**
     * Captured at construction; in this class only creditList reads it.
     */
    private SysUser sysUser;

    public MyUpdateActivityPresenter() {
        super();
        sysUser = new LoginActivityModel().getSysUser();

    }

    @Override
    public void loadUpdateList() {
        // The request is posted with a null body, so no user data is sent for this list.
        HttpHelper.post(RequestUrl.UPDATE_LIST, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<UpdateRBean> ls_bean = JsonUtil.fromList(result, UpdateRBean.class);
                // A null or empty list sends neither success nor failure, so the view gets no
                // callback in that case.
                if (ViewTAG != null && ls_bean != null && ls_bean.size() > 0) {
                    ((MyUpdateActivityMVPManager.MainView) ViewTAG).loadUpdateList_success(ls_bean);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.loadUpdateList_fail(status, message);
            }
        });
    }

    @Override
    @Deprecated
    public void updatemoney(String cardId, String optype) {
        UpdateMoneyBean updateMoneyBean = new UpdateMoneyBean();
        updateMoneyBean.setUserId(new LoginActivityModel().getSysUser().getUserId());
        updateMoneyBean.setOptype(optype);
        updateMoneyBean.setCardId(cardId);

        HttpHelper.post(RequestUrl.UPDATE, updateMoneyBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                UserUpdateMoneyBean bean = JsonUtil.convertJsonToObject(result, UserUpdateMoneyBean.class);
                // A response that does not parse into a bean is reported as failure status 6
                // through onFailed.
                if (bean != null) {
                    ViewTAG.updatemoney_success(bean);
                } else {
                    onFailed(6, "支付失败");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.updatemoney_fail(status, message);
            }
        });
    }

    @Override
    public void update(String optype, String activationcode) {
        UpdateBean updateBean = new UpdateBean();
        updateBean.setUserId(new LoginActivityModel().getSysUser().getUserId());
        // The string type is turned into an Integer here, so a non-numeric optype throws
        // NumberFormatException before any request is sent.
        updateBean.setOptype(Integer.valueOf(optype));
        updateBean.setActivationcode(activationcode);
        HttpHelper.post(RequestUrl.UPDATESELECT, updateBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw result string goes to the view unparsed.
                ViewTAG.update_success(result);
            }

            @Override
            public void onFailed(int status, String message) {
                ViewTAG.update_fail(status, message);
            }
        });
    }

    @Override
    @Deprecated
    public void creditList() {
        CreditList creditList = new CreditList();
        creditList.setUserId(sysUser.getUserId());
        creditList.setToken(sysUser.getAccessToken());
        HttpHelper.post(RequestUrl.CREDIT_LIST, creditList, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // A null parse and an empty card list both give status 258 with the "bind a credit
                // card first" message.
                CardListResult resultBean = JsonUtil.convertJsonToObject(result, CardListResult.class);
                if (ViewTAG != null) {
                    if (resultBean != null) {
                        ArrayList<SysCreditCard> list = resultBean.getListItems();
                        if (list != null && list.size() > 0) {
                            ((MyUpdateActivityMVPManager.MainView) ViewTAG).success(resultBean.getListItems());
                        } else {
                            onFailed(258, "您还未绑定信用卡，请先绑定信用卡");
                        }
                    } else {
                        onFailed(258, "您还未绑定信用卡，请先绑定信用卡");
                    }

                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.fail(status, message);
            }
        });
    }

    @Override
    public void details(String opentype) {
        if (ViewTAG != null)
            ViewTAG.details_success(RequestUrl.UPGRADEINGO+"?type="+opentype);
    }

    @Override
    public void nice() {
        if (ViewTAG != null)
            ViewTAG.nice_success(RequestUrl.UPGRADEBENEFIT);
    }

    @Override
    public void pay(String optype) {
        UpdateMoneyBean bean = new UpdateMoneyBean();
        bean.setUserId(new LoginActivityModel().getSysUser().getUserId());
        // Here optype stays a String, unlike update, which turns it into an Integer.
        bean.setOptype(optype);

        HttpHelper.post(RequestUrl.PAYMODE, bean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw response string goes to the view as the payment result.
                if (ViewTAG != null)
                    ViewTAG.pay_success(result);
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.pay_fail(status, message);
            }
        });
    }
}
