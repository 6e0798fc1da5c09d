/*
 * Builds the team screen for the logged-in user. It reads the user's type, posts a count request
 * to one of two endpoints, then gives the view a list of title entries with counts and a matching
 * list of fragments. A user type of "11" takes the ordinary path with three tiers, and any other
 * non-empty type takes the agent path with two entries. The user is read once in the constructor
 * and shared by every later request, and results reach the view only while ViewTAG is non-null.
 */
package cn.zennelin.repay.presenter;

import android.text.TextUtils;

import cn.obnodex.repaymodel.fragment.BaseFragment;
import cn.obnodex.repaymodel.net.json.JsonUtil;
import cn.obnodex.repaymodel.net.okhttp3.HttpHelper;
import cn.obnodex.repaymodel.net.okhttp3.callback.HttpResponseCallback;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.SteamtitleBean;
import cn.zennelin.repay.bean.db.SysUser;
import cn.zennelin.repay.bean.receive.SteamListCountRequest;
import cn.zennelin.repay.bean.request.MySteamListRequest;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MySteamActivityMVPManager;
import cn.zennelin.repay.model.LoginActivityModel;
import cn.zennelin.repay.view.fragment.SteamArgensListFragment;
import cn.zennelin.repay.view.fragment.SteamListFragment;

import java.util.ArrayList;

public class MySteamActivityPresenter extends MySteamActivityMVPManager.MainPresenter {

    /**
     * Read once at construction, so later loads use this snapshot of the user and not a fresh
     * read.
     */
    private SysUser sysUser;

    public MySteamActivityPresenter() {
        super();
        sysUser = new LoginActivityModel().getSysUser();
    }

    @Override
    public void loadFragment(boolean isShowMoney) {
        String UserType = sysUser.getUserType();
        // A null or empty user type loads nothing and reports nothing to the view.
        if (!TextUtils.isEmpty(UserType)) {
            // Only the exact string "11" takes the ordinary, non-agent path; every other non-empty
            // type is treated as an agent.
            if (UserType.equals("11")) {
                loadordinary(false, isShowMoney);
            } else {
                loadordinary(true, isShowMoney);
            }
        }
    }

    private void loadordinary(final boolean isAgent, final boolean isShowMoney) {
        MySteamListRequest request = new MySteamListRequest();
        request.setUserId(sysUser.getUserId());
        // The same request body goes to AGRECOUNT for agents and to TEAMCOUNT otherwise.
        HttpHelper.post(isAgent ? RequestUrl.AGRECOUNT : RequestUrl.TEAMCOUNT, request, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                //处理团队人数
                SteamListCountRequest countRequest = JsonUtil.convertJsonToObject(result, SteamListCountRequest.class);
                if (countRequest == null) {
                    onFailed(900, "团队人数获取失败");
                }
                // The title list and fragment list are always built together on one path, so the
                // view gets titles and pages that match.
                if (ViewTAG != null) {
                    if (isAgent) {
                        loadAgentSteamTitle(countRequest);
                        loadAgentFragment();
                    } else {
                        loadSteamTitle(countRequest);
                        loadordinaryFragment(isShowMoney);
                    }
                }
            }

            @Override
            public void onFailed(int status, String message) {
                if (ViewTAG != null)
                    ViewTAG.loadordinary(status, message);
            }
        });
    }

    private void loadSteamTitle(SteamListCountRequest countRequest) {
        ArrayList<SteamtitleBean> list = new ArrayList<>();
        // Each tier count falls back to 0 when countRequest is null. The order one, two, three
        // matches the fragment order in loadordinaryFragment, so title i lines up with page i.
        list.add(new SteamtitleBean("一级团队", R.mipmap.wdtd_yijituandui, countRequest == null ? 0 : countRequest.getOneCount()));
        list.add(new SteamtitleBean("二级团队", R.mipmap.wdtd_erjituandui, countRequest == null ? 0 : countRequest.getTwoCount()));
        list.add(new SteamtitleBean("三级团队", R.mipmap.wdtd_sanjituandui, countRequest == null ? 0 : countRequest.getThreeCount()));
        ((MySteamActivityMVPManager.MainView) ViewTAG).initTitleView(list);
    }

    private void loadordinaryFragment(boolean isShowMoney) {
        ArrayList<BaseFragment> list = new ArrayList<>();
        // The flag picks the third argument: 0, 1, 2 when money is shown and 3, 4, 5 when it is
        // not, for the same three titles. The flag itself is also passed to each fragment.
        if (isShowMoney) {
            list.add(SteamListFragment.newInstance("一级团队", 0, 0,isShowMoney));
            list.add(SteamListFragment.newInstance("二级团队", 0, 1,isShowMoney));
            list.add(SteamListFragment.newInstance("三级团队", 0, 2,isShowMoney));
        } else {
            list.add(SteamListFragment.newInstance("一级团队", 0, 3,isShowMoney));
            list.add(SteamListFragment.newInstance("二级团队", 0, 4,isShowMoney));
            list.add(SteamListFragment.newInstance("三级团队", 0, 5,isShowMoney));
        }

        ((MySteamActivityMVPManager.MainView) ViewTAG).initFragment(list);

    }

    private void loadAgentSteamTitle(SteamListCountRequest countRequest) {
        ArrayList<SteamtitleBean> list = new ArrayList<>();
        // The agent view has two titles. "直销" takes the one count and "分销" takes the two count,
        // and both fall back to 0 on a null request.
        list.add(new SteamtitleBean("直销", R.mipmap.wdtd_erjituandui, countRequest == null ? 0 : countRequest.getOneCount()));
        list.add(new SteamtitleBean("分销", R.mipmap.wdtd_sanjituandui, countRequest == null ? 0 : countRequest.getTwoCount()));
        ((MySteamActivityMVPManager.MainView) ViewTAG).initTitleView(list);
    }

    private void loadAgentFragment() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        // These two fragments take the values 4 and 5 and come in the same order as the two agent
        // titles.
        list.add(SteamArgensListFragment.newInstance("直销列表", 0, 4));
        list.add(SteamArgensListFragment.newInstance("分销列表", 0, 5));
        ((MySteamActivityMVPManager.MainView) ViewTAG).initFragment(list);
    }
}
