/*
 * Lists team profit records in a RecyclerView with swipe-to-refresh and load-more, fetching pages
 * through AllIncomeListActivityPresenter and showing the results or a no-data view. Each request
 * carries the page counter and a style code, and the style comes back in the callbacks. There it
 * decides whether the adapter's list is replaced or extended. Refresh resets the page to 0, and
 * load-more increments it before loading. initData(Bundle) builds the list and adapter, while
 * initData() creates the presenter and starts the first load.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.manager.mvp.AllIncomeListActivityMVPManager;
import cn.zennelin.repay.presenter.AllIncomeListActivityPresenter;
import cn.zennelin.repay.view.adapter.InComeAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * TODO<获取团队收益名单>
 */
public class AllIncomeListActivity extends StateToolbarActivity implements AllIncomeListActivityMVPManager.MainView, OnRefreshListener, OnLoadMoreListener {

    private BaseRecycleView brv_list;
    private SwipeToLoadLayout swipeToLoadLayout;
    private InComeAdapter adapter;

    private AllIncomeListActivityPresenter presenter;

    /**
     * Style codes echoed back by the presenter: GETSTYLE and LoadSTYLE replace the list, and
     * RENOVATESTYLE appends to it.
     */
    private final int GETSTYLE = 20;
    private final int LoadSTYLE = 21;
    private final int RENOVATESTYLE = 22;
    /**
     * Zero-based page sent to the presenter; for example, after a refresh and two load-more calls
     * it is 2.
     */
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.ac_allincomelist;
    }

    @Override
    public void initview() {
        brv_list = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    public void initData() {
        setTitle("我的团队");

        presenter = new AllIncomeListActivityPresenter();
        presenter.attr(this);
        // The loading state stays until a callback replaces it through recoveryChildView or
        // showNoData.
        showLoading();
        toLoad(GETSTYLE);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        brv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InComeAdapter();
        // Adds a divider of width 1 in makeplay_b_color between rows.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0,0,1,1);
        decoration.setDivider(1,getResources().getColor(R.color.makeplay_b_color),1);
        brv_list.addItemDecoration(decoration);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void shareProfitsuccess(List<ProfitListBean> profitList, int stype) {
        switch (stype){
            case GETSTYLE:
            case LoadSTYLE:
                // Load-more results arrive with RENOVATESTYLE, so each new page is appended after
                // the earlier ones.
                adapter.setProfitList(profitList);
                break;
            case RENOVATESTYLE:
                adapter.addProfitList(profitList);
                break;
        }
        // Both swipe indicators are cleared, whichever gesture started the load.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);

        recoveryChildView();
    }

    @Override
    public void shareProfitfail(int errorcode, String message,int type) {
        if(errorcode == 258 && type == GETSTYLE || type == LoadSTYLE){
            showNoData(message);
        }else if(errorcode == 258 && type == RENOVATESTYLE){
            ToastUtility.showToast("已经到底了");
        }else {
            // The retry view resets the page to 0 and reloads with GETSTYLE, replacing the list.
            showNoData(message, new NoDataFragment.OnClickRenovate() {
                @Override
                public void onRenovate() {
                    showLoading();
                    page = 0;
                    toLoad(GETSTYLE);
                }
            });
        }
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        page = 0;
        toLoad(GETSTYLE);
    }

    @Override
    public void onLoadMore() {
        page++;
        toLoad(RENOVATESTYLE);
    }

    private void toLoad(int stype) {
        // Every request goes through here with the current page, and the -1 is passed to the
        // presenter unchanged.
        presenter.shareProfit(page,-1,stype);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
