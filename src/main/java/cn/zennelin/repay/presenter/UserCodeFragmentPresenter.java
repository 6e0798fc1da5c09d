/*
 * Fetches the current user's code list, filtered by a state value, from the CODELIST endpoint and
 * gives the parsed list to the view. A list with at least one entry goes to the success callback.
 * An empty or null parse is sent through the callback's own onFailed with status 258, so it
 * reaches the view the same way a network failure does. All view calls depend on isLoad being
 * true.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.CodeReceive;
import cn.zennelin.repay.bean.request.CodeListBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.UserCodeFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class UserCodeFragmentPresenter extends UserCodeFragmentMVPManager.MainPresenter {
    @Override
    public void getCodeList(int state) {
        CodeListBean codeListBean=new CodeListBean();
        // A new model is created on each call to read the stored user's id; a null user throws
        // before the request is built.
        LoginActivityModel mdoel=new LoginActivityModel();
        codeListBean.setUserId(mdoel.getSysUser().getUserId());
        codeListBean.setState(state);
        HttpHelper.post(RequestUrl.CODELIST, codeListBean, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<CodeReceive> listdata=JsonUtil.fromList(result,CodeReceive.class);
                if(isLoad){
                    // A size of at least 1 means the same as non-empty, so one row is enough to
                    // count as success.
                    if(listdata!=null&&listdata.size()>=1){
                        ViewTAG.getCodeListSuccess(listdata);
                    }else{
                        // Sends the empty result into this callback's own onFailed, which checks
                        // isLoad again and then calls getCodeListFail.
                        onFailed(258,"暂无数据");
                    }

                }

            }

            @Override
            public void onFailed(int Status, String ErrorMessage) {
                if(isLoad){
                    ViewTAG.getCodeListFail(Status,ErrorMessage);
                }

            }
        });
    }
}
