/*
 * Shows a pull-to-refresh, paged list of SteamListReceive items for one type number taken from the
 * fragment arguments. requestData attaches a presenter and asks for page 0. The presenter answers
 * through initProfitTeamSuccess or one of the two initProfitTeamfail callbacks, and each reply
 * carries the style code that was sent. The page and adapter fields are shared by these callbacks:
 * refresh resets page to 0, load-more increments it, and a failed load-more rolls it back. The
 * adapter is only created by a GETSTYLE success, so refresh and load-more replies rely on that
 * call having succeeded first.
 */
package cn.zennelin.repay.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.manager.mvp.SteamArgemsListFragmentMVPManager;
import cn.zennelin.repay.presenter.SteamArgensListFragmentPresenter;
import cn.zennelin.repay.view.adapter.SteamArgensListAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

/**
 * Class Note:
 * 分润详情列表界面
 */

public class SteamArgensListFragment extends StateFragment implements SteamArgemsListFragmentMVPManager.MainView,OnRefreshListener, OnLoadMoreListener {
    private SteamArgensListFragmentPresenter presenter;
    private static final String TITLEKEY="TITLEKEY";
    private static final String ICONKEY="ICONKEY";
    private static final String STEAMKEY="STEAMKEY";
    /**
     * Type number read from STEAMKEY in initData and sent with every request.
     */
    private int type;
    private BaseRecycleView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Zero-based index of the last requested page.
     */
    private int page = 0;
    /**
     * Style codes go to the presenter and come back in the callbacks to say which request
     * answered: GETSTYLE for the first load or a retry, LoadSTYLE for pull-to-refresh, and
     * RENOVATESTYLE for load-more.
     */
    private final int GETSTYLE=20;
    private final int LoadSTYLE=21;
    private final int RENOVATESTYLE=22;
    private SteamArgensListAdapter adapter;

    /**
     * Title and icon are stored in the arguments, but initData reads back only STEAMKEY.
     */
    public static SteamArgensListFragment newInstance(String title,int icon,int typenum) {
        Bundle args = new Bundle();
        args.putString(TITLEKEY,title);
        args.putInt(ICONKEY,icon);
        args.putInt(STEAMKEY,typenum);
        SteamArgensListFragment fragment = new SteamArgensListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_steamlist;
    }

    @Override
    public void initview(View v) {
        swipe_target = v.findViewById(R.id.swipe_target);
        swipeToLoadLayout = v.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type=getArguments().getInt(STEAMKEY);
    }

    /**
     * Runs after initview and initData have set swipe_target and type. The presenter is created
     * here, and onRefresh, onLoadMore and onDestroy depend on it. The layout manager and divider
     * are set after the request is sent. Returns false.
     */
    @Override
    public boolean requestData() {
        presenter=new SteamArgensListFragmentPresenter();
        presenter.attr(this);
        showLoading();
        presenter.initProfitTeam(type, page,GETSTYLE);

        //设置列表的附件属性
        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 20, 20);
        decoration.setDivider(0.5f, getResources().getColor(R.color.makeplay_b_color), 1);
        swipe_target.addItemDecoration(decoration);
        return false;
    }

    @Override
    public void onDestroy() {
        // presenter is still null if requestData never ran.
        if (presenter!=null) {
            presenter.lose();
        }
        super.onDestroy();
    }

    @Override
    public void initProfitTeamSuccess(int status,ArrayList<SteamListReceive> list) {
        // Both indicators are cleared whatever the style, then recoveryChildView is called before
        // the adapter is touched.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        recoveryChildView();
        switch (status){
            case GETSTYLE:
                adapter =new SteamArgensListAdapter(list);
                swipe_target.setAdapter(adapter);
                break;
            case LoadSTYLE:
                // Refresh reply: the page 0 data is handed to cleanList on the existing adapter.
                adapter.cleanList(list);
                break;
            case RENOVATESTYLE:
                // Load-more reply: the new page is handed to setList.
                adapter.setList(list);
                break;
        }
    }

    @Override
    public void initProfitTeamfail(int state, String message) {
        if (state==258) {
            showNoData(message);
        } else {
            showNoData(message, new NoDataFragment.OnClickRenovate() {
                @Override
                public void onRenovate() {
                    showLoading();
                    presenter.initProfitTeam(type, 0,GETSTYLE);
                }
            });
        }
    }

    @Override
    public void initProfitTeamfail(int status,int state, String message) {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        // A failed first load or refresh replaces the list with the empty state. A failed
        // load-more keeps the list, shows a toast and steps page back without going below 0, so
        // the next load-more asks for the same page. Example: page is 2, onLoadMore requests 3,
        // the request fails, and page returns to 2.
        if (status==GETSTYLE||status==LoadSTYLE) {
            showNoData(message);
        }else {
            page=page>0?page-1:page;
            ToastUtility.showToast(message);
        }
    }

    @Override
    public void onRefresh() {
        page=0;
        presenter.initProfitTeam(type, page,LoadSTYLE);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.initProfitTeam(type, page,RENOVATESTYLE);
    }
}
