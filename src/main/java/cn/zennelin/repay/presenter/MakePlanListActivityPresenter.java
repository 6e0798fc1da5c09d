/*
 * Fetches the list of plan types from the server and builds one list fragment per type for the
 * view. LoadPlanType posts to RequestUrl.ALLTYPES with no body. On success, each parsed type gets
 * its own clone of the caller's PreviewRequest, with planType set to that type's id. The view then
 * receives the type list first and the fragments second, both in the server's order. An empty or
 * unparseable reply is routed through onFailed, so the view has one failure path.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.MakePlanTypeBean;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MakePlanListActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.fragment.MakePlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class MakePlanListActivityPresenter extends MakePlanListActivityMVPManager.MainPresenter {
    private SysUser sysUser = new LoginActivityModel().getSysUser();

    @Override
    public void LoadPlanType(final PreviewRequest request, final String ticket_ID) {
        HttpHelper.post(RequestUrl.ALLTYPES, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                List<MakePlanTypeBean> list = JsonUtil.fromList(result, MakePlanTypeBean.class);
                if(list != null && list.size() > 0){
                    ArrayList<BaseFragment> fragmentList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MakePlanTypeBean bean = list.get(i);
                        // Each type works on a clone rather than on request itself, so setPlanType
                        // is applied to each copy separately; with three types the loop makes
                        // three requests, each carrying one type's id.
                        PreviewRequest request1 = (PreviewRequest) request.clone();
                        request1.setPlanType(bean.getId());
                        fragmentList.add(MakePlanListFragment.newInstance(request1, bean, ticket_ID));
                    }
                    if (ViewTAG != null) {
                        ViewTAG.LoadPlanTypeSuccess(list);
                        ViewTAG.addPreviewFragment(fragmentList);
                    }
                }else{
                    onFailed(258, "暂未获取到计划类型信息");
                }
            }
            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.LoadPlanTypefail(status, message);
            }
        });
    }
}
