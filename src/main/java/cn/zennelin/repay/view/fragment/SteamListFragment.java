/*
 * Shows a pull-to-refresh, paged list of SteamListReceive items for one type number. An isShow
 * flag taken from the arguments is sent with every presenter request and passed to the adapter.
 * requestData attaches the presenter and asks for page 0. Replies arrive through
 * initProfitTeamSuccess or the two initProfitTeamfail callbacks, each tagged with the style code
 * of its request. The page and adapter fields are shared across these callbacks: refresh sets page
 * to 0, load-more increments it, and a failed load-more undoes the increment. The adapter is
 * created only by a GETSTYLE success, which refresh and load-more replies rely on.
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
import cn.zennelin.repay.manager.mvp.SteamListFragmentMVPManager;
import cn.zennelin.repay.presenter.SteamListFragmentPresenter;
import cn.zennelin.repay.view.adapter.SteamListAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

/**
 * Class Note:
 * 分润详情列表界面
 */

public class SteamListFragment extends StateFragment implements SteamListFragmentMVPManager.MainView,OnRefreshListener, OnLoadMoreListener {
    private SteamListFragmentPresenter presenter;
    private static final String TITLEKEY="TITLEKEY";
    private static final String ICONKEY="ICONKEY";
    private static final String STEAMKEY="STEAMKEY";
    private static final String ISSHOW="ISSHOW";
    /**
     * Type number from STEAMKEY, sent with every request.
     */
    private int type;
    private BaseRecycleView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Zero-based index of the last requested page.
     */
    private int page = 0;
    /**
     * Style codes sent with each request and echoed back in the callbacks: GETSTYLE for the first
     * load or a retry, LoadSTYLE for refresh, and RENOVATESTYLE for load-more.
     */
    private final int GETSTYLE=20;
    private final int LoadSTYLE=21;
    private final int RENOVATESTYLE=22;
    private SteamListAdapter adapter;
    /**
     * Read from ISSHOW in initData. The same value goes to every initProfitTeam call and to the
     * SteamListAdapter constructor.
     */
    private boolean isShow;

    /**
     * Title and icon are stored, but initData reads only STEAMKEY and ISSHOW.
     */
    public static SteamListFragment newInstance(String title, int icon, int typenum, boolean isShow) {
        Bundle args = new Bundle();
        args.putString(TITLEKEY,title);
        args.putInt(ICONKEY,icon);
        args.putInt(STEAMKEY,typenum);
        args.putBoolean(ISSHOW,isShow);
        SteamListFragment fragment = new SteamListFragment();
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
        Bundle bundle = getArguments();
        type=bundle.getInt(STEAMKEY);
        isShow=bundle.getBoolean(ISSHOW);
    }

    @Override
    public boolean requestData() {
        presenter=new SteamListFragmentPresenter();
        presenter.attr(this);
        showLoading();
        presenter.initProfitTeam(isShow,type, page,GETSTYLE);

        //设置列表的附件属性
        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 20, 20);
        decoration.setDivider(0.5f, getResources().getColor(R.color.makeplay_b_color), 1);
        swipe_target.addItemDecoration(decoration);
        return false;
    }

    @Override
    public void onDestroy() {
        // presenter is null if requestData never ran.
        if (presenter!=null) {
            presenter.lose();
        }
        super.onDestroy();
    }

    @Override
    public void initProfitTeamSuccess(int status,ArrayList<SteamListReceive> list) {
        // Both swipe indicators are cleared on every success before recoveryChildView and the
        // adapter update.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        recoveryChildView();
        switch (status){
            case GETSTYLE:
                adapter =new SteamListAdapter(list,isShow);
                swipe_target.setAdapter(adapter);
                break;
            case LoadSTYLE:
                // Refresh reply: the page 0 data is given to cleanList.
                adapter.cleanList(list);
                break;
            case RENOVATESTYLE:
                // Load-more reply: the next page is given to setList.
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
                    // The retry resets page to match the page 0 request, so a later load-more asks
                    // for page 1.
                    page=0;
                    presenter.initProfitTeam(isShow,type, 0,GETSTYLE);
                }
            });
        }
    }

    @Override
    public void initProfitTeamfail(int status,int state, String message) {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        // First-load and refresh failures switch to the empty state. A load-more failure leaves
        // the list, toasts the message and steps page back without dropping below 0. Example: page
        // is 1, load-more requests 2, the request fails, and page returns to 1.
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
        presenter.initProfitTeam(isShow,type, page,LoadSTYLE);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.initProfitTeam(isShow,type, page,RENOVATESTYLE);
    }
}
