/*
 * Queries the user's bills. queryall posts the user id and a numeric type to RequestUrl.BUILLQALL
 * and gives the view the parsed list. detail posts one bill id to RequestUrl.GETDETAIL and gives
 * the view the parsed detail. The user comes from the SysUser read once when the presenter is
 * built. Both calls route an empty or null parse through onFailed, so the view only has to handle
 * the fail method for those cases.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.BillQueryReceive;
import cn.zennelin.repay.bean.receive.DetailReceive;
import cn.zennelin.repay.bean.request.DetailRequest;
import cn.zennelin.repay.bean.request.QueryallRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyBillFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.List;

public class MyBillFragmentPresenter extends MyBillFragmentMVPManager.MainPresenter {
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    @Override
    public void queryall(int type) {
        QueryallRequest request=new QueryallRequest();
        request.setUserId(sysUser.getUserId());
        // The type travels as text; for example, 1 becomes "1".
        request.setType(String.valueOf(type));
        HttpHelper.post(RequestUrl.BUILLQALL, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<BillQueryReceive>list=JsonUtil.fromList(result,BillQueryReceive.class);
                // An empty list is a failure, not an empty success, so the view gets queryall_fail
                // with status 6 when there are no bills.
                if(list!=null&&list.size()>0){
                    if(ViewTAG!=null)
                        ViewTAG.queryall_success(list);
                }else{
                    onFailed(6,"暂无账单");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if(ViewTAG!=null){
                    ViewTAG.queryall_fail(status,message);
                }
            }
        });
    }

    @Override
    public void detail(String id) {
        DetailRequest request=new DetailRequest();
        request.setBillId(id);
        HttpHelper.post(RequestUrl.GETDETAIL, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                DetailReceive receive=JsonUtil.convertJsonToObject(result,DetailReceive.class);
                // Only a null parse fails here, with status 6; detail does not check the contents
                // of a parsed receive.
                if(receive!=null){
                    if(ViewTAG!=null)
                        ViewTAG.detail_success(receive);
                }else{
                    onFailed(6,"暂无详情");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if(ViewTAG!=null){
                    ViewTAG.detail_fail(status,message);
                }
            }
        });
    }
}
