/*
 * Handles three income and card requests for the logged-in user. Each one posts the user id, and
 * the card check also posts the access token, then sends the outcome to the view. Every callback
 * reaches the view only while isLoad is true, so responses that arrive after that flag is cleared
 * are dropped.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.bean.request.AuthMyCard;
import cn.zennelin.repay.bean.request.MyToInComeRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyToInComeActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class MyToInComeActivityPresenter extends MyToInComeActivityMVPManager.MainPresenter {
    private LoginActivityModel model;

    public MyToInComeActivityPresenter() {
        super();
        model = new LoginActivityModel();
    }

    @Override
    public void toInCome(String money) {
        MyToInComeRequest request = new MyToInComeRequest();
        // The body carries only the user id taken from the stored user.
        request.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.TOINCOME, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLoad) {
                    // The raw response string goes to the view unparsed.
                    ViewTAG.toInComeSuccess(result);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.toInComeFail(status, message);
                }
            }
        });
    }

    @Override
    public void getnotDrawMoney() {
        MyToInComeRequest request = new MyToInComeRequest();
        request.setUserId(model.getSysUser().getUserId());
        HttpHelper.post(RequestUrl.DrawMoney, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed before the isLoad check. A null bean becomes a failure
                // with status 900 sent straight to getnotDrawMoney_fail, not through onFailed.
                ToInComeBean bean = JsonUtil.convertJsonToObject(result, ToInComeBean.class);
                if (isLoad) {
                    if (bean != null) {
                        ViewTAG.getnotDrawMoneySuccess(bean);
                    } else {
                        ViewTAG.getnotDrawMoney_fail(900, "暂未查询到余额信息");
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.getnotDrawMoney_fail(status, message);
                }
            }
        });
    }

    @Override
    public void authMyCard() {
        AuthMyCard request = new AuthMyCard();
        request.setUserId(model.getSysUser().getUserId());
        // The access token is read from the same stored user as the id and sent with it.
        request.setToken(model.getSysUser().getAccessToken());
        HttpHelper.post(RequestUrl.AUTH_MYCARD, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                SysUserAuth sysUserAuth = JsonUtil.convertJsonToObject(result, SysUserAuth.class);
                if (isLoad) {
                    if (sysUserAuth != null) {
                        ViewTAG.authMyCard_success(sysUserAuth);
                    } else {
                        // A null parse goes through onFailed with status 258, which checks isLoad
                        // again before it reaches authMyCard_fail.
                        onFailed(258, "暂无数据");
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.authMyCard_fail(status, message);
                }
            }
        });
    }

}
