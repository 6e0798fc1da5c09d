/*
 * Asks the server for one page of the current user's team list and forwards the parsed rows to the
 * view. The request carries the stored user's id, the caller's page and type, and a fixed page
 * size of 10, and goes to the PROFITAGENTREF endpoint. A non-empty reply goes to the view as a
 * success tagged with the caller's style. An empty reply becomes failure code 258, and transport
 * failures pass through unchanged.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.bean.request.SteamArgensRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.SteamArgemsListFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class  SteamArgensListFragmentPresenter extends SteamArgemsListFragmentMVPManager.MainPresenter{
    /**
     * Read at request time for the user id, so getSysUser must return a user before initProfitTeam
     * runs or the call throws before anything is sent.
     */
    private LoginActivityModel model=new LoginActivityModel();
    @Override
    public void initProfitTeam(final int teamType,final int page,final int style) {
        SteamArgensRequest steamRequest=new SteamArgensRequest();
        steamRequest.setUserId(model.getSysUser().getUserId());
        // The page size is fixed, so page 3 asks for rows 21–30 only if the server pages by this
        // count.
        steamRequest.setCount(10);
        steamRequest.setPage(page);
        steamRequest.setType(teamType);
        HttpHelper.post(RequestUrl.PROFITAGENTREF, steamRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                    ArrayList<SteamListReceive> listdata= JsonUtil.fromList(result,SteamListReceive.class);
                    // The reply is parsed first, but the view is touched only while isLoad is
                    // true; otherwise the list is dropped.
                    if(isLoad) {
                        // A null or empty list from the parser counts as "no team" and is sent as
                        // failure 258 with the caller's style.
                        if (listdata != null && listdata.size() > 0) {
                            ViewTAG.initProfitTeamSuccess(style,listdata);
                        } else {
                            ViewTAG.initProfitTeamfail(style,258
                                    , "暂时没有查询到您的团队");
                        }
                    }
            }

            // Network or server failures use the two-argument overload, which carries no style,
            // unlike the empty-result path.
            @Override
            public void onFailed(int Status, String ErrorMessage) {
                if(isLoad){
                    ViewTAG.initProfitTeamfail(Status,ErrorMessage);
                }
            }
        });
    }
}
