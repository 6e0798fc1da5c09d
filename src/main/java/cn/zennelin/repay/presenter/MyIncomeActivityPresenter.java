/*
 * Loads the income screen: the amount not yet drawn, a paged profit list, and team income, and
 * routes the view to one of two team screens by user type. The user is read once, when the
 * presenter is built, and every request uses that snapshot. isUser returns true only for a
 * non-null type other than "11", and it decides both which profit query shareProfit runs and which
 * screen toMySteam and toAgent open. An empty or unparsable response is reported through the
 * matching fail method with status 258 or 900.
 */
package cn.zennelin.repay.presenter;

import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.ShareProfitBean;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.bean.request.MyToInComeRequest;
import cn.zennelin.repay.bean.request.ShareProfitRequest;
import cn.zennelin.repay.bean.request.SteamRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyIncomeActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;

import java.util.ArrayList;

public class MyIncomeActivityPresenter extends MyIncomeActivityMVPManager.MainPresenter {

    private SysUser sysUser;

    public MyIncomeActivityPresenter() {
        // Later changes to the stored user are not seen by this presenter, because the user is
        // captured here once.
        sysUser = new LoginActivityModel().getSysUser();
    }

    @Override
    public void getnotDrawMoney() {
        MyToInComeRequest request = new MyToInComeRequest();
        request.setUserId(sysUser.getUserId());
        HttpHelper.post(RequestUrl.DrawMoney, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                ToInComeBean bean = JsonUtil.convertJsonToObject(result, ToInComeBean.class);
                if (isLoad) {
                    if (bean != null) {
                        ViewTAG.getnotDrawMoneySuccess(bean);
                    } else {
                        // A response that does not parse is reported with status 900 and a
                        // message, using the same fail method as a network error.
                        ViewTAG.getnotDrawMoney_fail(900,"暂未查询到余额信息");
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.getnotDrawMoney_fail(status,message);
                }
            }
        });
    }

    @Override
    public void shareProfit(int page,int style) {
        // For a null type or "11", the style argument is ignored and team income is fetched with
        // the same page instead.
        if (!isUser()) {
            initProfitTeam(page);
        } else {
            ShareProfitRequest request = new ShareProfitRequest();
            request.setUserId(sysUser.getUserId());
            request.setPage(page);
            // Profit pages hold 20 rows, while team pages in initProfitTeam hold 10.
            request.setCount(20);
            request.setStyle(style);
            HttpHelper.post(RequestUrl.SHAREPROFIT, request, new HttpResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    ShareProfitBean bean = JsonUtil.convertJsonToObject(result, ShareProfitBean.class);
                    // The inner null test repeats the outer one. A null bean, a null list and an
                    // empty list all end in onFailed with 258.
                    if (bean != null) {
                        if (bean != null && bean.getProfitList() != null && bean.getProfitList().size() > 0) {
                            if (ViewTAG != null) {
                                ViewTAG.shareProfitsuccess(bean.getProfitList());
                            }
                        } else {
                            onFailed(258, "暂时没有查询到您的收益");
                        }
                    } else {
                        onFailed(258, "暂时没有查询到您的收益");
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    // This callback checks ViewTAG for null instead of isLoad, unlike the other
                    // requests in this presenter.
                    if (ViewTAG != null) {
                        ViewTAG.shareProfitfail(status, message);
                    }

                }
            });
        }
    }

    @Override
    public void toMySteam() {
        if (!isUser()){
            ViewTAG.userMySteam();
        }else{
            ViewTAG.dlMySteam();
        }
    }
    //是否是代理身份
    private boolean isUser(){
        String type=sysUser.getUserType();
        // The null check comes first, so a missing type returns false instead of throwing.
        return type!=null&&!type.equals("11");
    }
    //获取团队收益
    @Override
    public void initProfitTeam(int page) {
        SteamRequest steamRequest = new SteamRequest();
        steamRequest.setUserId(sysUser.getUserId());
        steamRequest.setCount(10);
        steamRequest.setPage(page);
        // teamType is sent as -1 and the page number is passed through unchanged.
        steamRequest.setTeamType(-1);
        HttpHelper.post(RequestUrl.STEAM, steamRequest, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed as a JSON array of SteamListReceive rather than an object
                // wrapping a list.
                ArrayList<SteamListReceive> list = JsonUtil.fromList(result, SteamListReceive.class);

                if (isLoad) {
                    if (list != null && list.size() > 0) {
                        ViewTAG.initProfitTeamSuccess(list);
                    } else {
                        ViewTAG.initProfitTeamfail(258, "暂时没有查询到您的收益");
                    }
                }

            }

            @Override
            public void onFailed(int status, String message) {
                if (isLoad) {
                    ViewTAG.initProfitTeamfail(status, message);
                }
            }
        });
    }

    @Override
    public void toOrdinary() {
        // Always opens the ordinary team screen, whatever the user type.
        ViewTAG.userMySteam();
    }

    @Override
    public void toAgent() {
        // Non-null types other than "11" open the agent screen. Others get a fail message instead
        // of navigation.
        if (isUser())
            ViewTAG.dlMySteam();
        else
            ViewTAG.tofail("只有代理商才能进入");
    }
}
