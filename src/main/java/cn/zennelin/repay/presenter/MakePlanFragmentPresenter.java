/*
 * Loads the plans the user still needs to make. initMakePlan posts the user id read at
 * construction and passes the full list to the view. It reports code 6 through onFailed when the
 * response is empty or cannot be decoded.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.MakeReceiveList;
import cn.zennelin.repay.bean.request.MakePlanRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MakePlanFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

/**
 * 制定计划控制器实现类
 **/

public class MakePlanFragmentPresenter extends MakePlanFragmentMVPManager.MainPresenter {

    /**
     * Read once in the constructor and used for every request this presenter makes.
     */
    private SysUser sysUser;

    public MakePlanFragmentPresenter() {
        //获取用户数据
        sysUser = new LoginActivityModel().getSysUser();
    }

    @Override
    public void initMakePlan() {
        MakePlanRequest makePlanRequest = new MakePlanRequest();
        makePlanRequest.setUserId(sysUser.getUserId());

        HttpHelper.post(RequestUrl.PLANSTATE, makePlanRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String message) {
                MakeReceiveList planList = JsonUtil.convertJsonToObject(message, MakeReceiveList.class);
                if (planList != null && planList.getListItems() != null && planList.getListItems().size() > 0) {
                    // The whole list is passed to the view with no limit on its length.
                    ViewTAG.loadMakePlan(planList.getListItems());
                } else {
                    // Empty results reuse onFailed, so the view sees a single failure callback for
                    // both request errors and missing data.
                    onFailed(6, "您还未有需要制定的计划");
                }
            }

            @Override
            public void onFailed(int responseCode, String message) {
                ViewTAG.loadMakePlanfail(responseCode, message);
            }
        });

    }


}
