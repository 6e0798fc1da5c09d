/*
 * Loads one page of the current user's team list from one of two endpoints, chosen by a flag. When
 * isshow is false, initProfitTeam hands off to initIncome, which posts to MYSTEAM. When it is
 * true, it posts to STEAM. Both build the same request (user id, page, team type, page size 10)
 * and handle the reply the same way. A non-empty list goes to the view's success callback with the
 * caller's style, an empty or null parse becomes failure 258, and other failures are passed on.
 * All view calls depend on isLoad being true when the reply arrives.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.bean.request.SteamRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.SteamListFragmentMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class SteamListFragmentPresenter extends SteamListFragmentMVPManager.MainPresenter{
    /**
     * Shared by both methods to read the stored user's id each time a request is built; a null
     * user throws before posting.
     */
    private LoginActivityModel model=new LoginActivityModel();
    @Override
    public void initProfitTeam(boolean isshow,final int teamType, final int page,final int style) {
        // The flag only picks the endpoint. initProfitTeam(false, 2, 2, s) gives the same request
        // as initIncome(2, 2, s), posted to MYSTEAM instead of STEAM.
        if(!isshow){
          this.initIncome(teamType,page,style);
        }else{
            SteamRequest steamRequest=new SteamRequest();
            steamRequest.setUserId(model.getSysUser().getUserId());
            // Fixed page size; only page and teamType vary between calls.
            steamRequest.setCount(10);
            steamRequest.setPage(page);
            steamRequest.setTeamType(teamType);
            HttpHelper.post(RequestUrl.STEAM, steamRequest, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Parsing happens even if isLoad is already false, but the result is then
                    // discarded.
                    ArrayList<SteamListReceive> listdata= JsonUtil.fromList(result,SteamListReceive.class);
                    if(isLoad) {
                        // The empty check covers both a null result and a zero-length list, so an
                        // empty team is shown as failure 258 rather than as an empty success.
                        if (listdata != null && listdata.size() > 0) {
                            ViewTAG.initProfitTeamSuccess(style,listdata);
                        } else {
                            ViewTAG.initProfitTeamfail(style,258
                                    , "暂时没有查询到您的团队");
                        }
                    }
                }

                // Failure results carry the server or transport status and message but no style,
                // so the view cannot tell which style the failed request was for.
                @Override
                public void onFailed(int Status, String ErrorMessage) {
                    if(isLoad){
                        ViewTAG.initProfitTeamfail(Status,ErrorMessage);
                    }
                }
            });
        }
    }

    /**
     * Also called by initProfitTeam when isshow is false; the request is identical apart from the
     * MYSTEAM endpoint.
     */
    @Override
    public void initIncome(final int teamType, final int page,final int style) {
        SteamRequest steamRequest=new SteamRequest();
        steamRequest.setUserId(model.getSysUser().getUserId());
        steamRequest.setCount(10);
        steamRequest.setPage(page);
        steamRequest.setTeamType(teamType);
        // Reply handling mirrors the STEAM branch exactly, so any change to the success or empty
        // rules must be made in both callbacks.
        HttpHelper.post(RequestUrl.MYSTEAM, steamRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<SteamListReceive> listdata= JsonUtil.fromList(result,SteamListReceive.class);
                if(isLoad) {
                    if (listdata != null && listdata.size() > 0) {
                        ViewTAG.initProfitTeamSuccess(style,listdata);
                    } else {
                        ViewTAG.initProfitTeamfail(style,258
                                , "暂时没有查询到您的团队");
                    }
                }
            }

            @Override
            public void onFailed(int Status, String ErrorMessage) {
                if(isLoad){
                    ViewTAG.initProfitTeamfail(Status,ErrorMessage);
                }
            }
        });
    }
}
