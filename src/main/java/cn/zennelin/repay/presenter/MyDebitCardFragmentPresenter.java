/*
 * Requests the logged-in user's card authentication record and passes the parsed SysUserAuth to
 * the view. A new LoginActivityModel is built on each call to read the user id and token. Results
 * are delivered only while the inherited isLoad flag is true.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.bean.request.AuthMyCard;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyDebitCardFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

/**
 * 我的借记卡
 */
public class MyDebitCardFragmentPresenter extends MyDebitCardFragmentMVPManager.MainPresenter {
    @Override
    public void authMyCard() {
        LoginActivityModel model=new LoginActivityModel();
        AuthMyCard authMyCard=new AuthMyCard();
        authMyCard.setUserId(model.getSysUser().getUserId());
        authMyCard.setToken(model.getSysUser().getAccessToken());
        HttpHelper.post(RequestUrl.AUTH_MYCARD, authMyCard, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a null parse result counts as "no data" here. A parsed object with empty
                // fields still goes to the success method.
                SysUserAuth sysUserAuth= JsonUtil.convertJsonToObject(result,SysUserAuth.class);
                if(isLoad){
                    if (sysUserAuth!=null) {
                        ViewTAG.authMyCard_success(sysUserAuth);
                    }else{
                        // Routing through onFailed with status 258 sends the view the same fail
                        // call that a network error would produce.
                        onFailed(258,"暂无数据");
                    }
                }
            }
            @Override
            public void onFailed(int status, String message) {
                if(isLoad){
                    ViewTAG.authMyCard_fail(status, message);
                }
            }
        });
    }
}
