/*
 * Posts the user id and access token to SET_MEQI and passes the raw response string to the view's
 * urlLoad. On failure it passes the status and message instead. Both results go to the view only
 * while isLoad is true.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.request.SetMEQI;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.PushCodeActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

public class PushCodeActivityPresenter extends PushCodeActivityMVPManager.MainPresenter {
    private LoginActivityModel model;

    public PushCodeActivityPresenter() {
        super();
        model = new LoginActivityModel();
    }

    @Override
    public void loadurl() {
        SetMEQI setMEQI = new SetMEQI();
        // The id and token are read from the stored user at call time and not cached in the
        // presenter.
        setMEQI.setUserId(model.getSysUser().getUserId());
        setMEQI.setToken(model.getSysUser().getAccessToken());
        HttpHelper.post(RequestUrl.SET_MEQI, setMEQI, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLoad) {
                    // The response body is given to the view unchanged and is not parsed.
                    ViewTAG.urlLoad(result);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.urlLoad_fail(status, message);
                }
            }
        });
    }
}
