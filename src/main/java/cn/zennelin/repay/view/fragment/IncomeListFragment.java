/*
 * Shows a paged list of profit entries loaded through a presenter. The display type comes from the
 * arguments and is sent with every request. page counts the page asked for: a refresh or a retry
 * resets it to 0, and load-more raises it by one before asking. Each request also carries a kind
 * constant that comes back in the success or failure callback. The success callback uses it to
 * replace or append to the list, and the failure callback uses it to choose between the no-data
 * page and a toast.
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
import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.manager.mvp.IncomeListFragmentMVPManager;
import cn.zennelin.repay.presenter.IncomeListFragmentPresenter;
import cn.zennelin.repay.view.adapter.InComeAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * 收入列表
 */

public class IncomeListFragment extends StateFragment implements IncomeListFragmentMVPManager.MainView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key under which newInstance stores the display type for initData to read.
     */
    private static final String STYLEKEY = "styllkey";
    /**
     * Request kinds sent with each load: GETSTYLE and LoadSTYLE replace the adapter's list,
     * RENOVATESTYLE appends to it.
     */
    private final int GETSTYLE = 20;
    private final int LoadSTYLE = 21;
    private final int RENOVATESTYLE = 22;

    private BaseRecycleView brv_list;
    private SwipeToLoadLayout swipeToLoadLayout;
    private IncomeListFragmentPresenter presenter;
    private InComeAdapter adapter;
    //显示的样式
    private int type = 0;
    //当前页
    private int page = 0;

    public static IncomeListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(STYLEKEY, type);
        IncomeListFragment fragment = new IncomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fg_incomelist;
    }

    @Override
    public void initview(View v) {
        this.brv_list = v.findViewById(R.id.swipe_target);
        this.swipeToLoadLayout = v.findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    protected void initListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before any request, since requestData passes it to toLoad.
        type = getArguments().getInt(STYLEKEY);
        // 设置LinearLayoutManager
        brv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InComeAdapter();
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 1, 1);
        decoration.setDivider(1f, getResources().getColor(R.color.makeplay_b_color), 1);
        brv_list.addItemDecoration(decoration);
        brv_list.setAdapter(adapter);
    }

    /**
     * The "style" parameter receives the display type and "type" the request kind. page is read
     * from the field at call time, so callers set it first.
     */
    private void toLoad(int style,int type) {
        presenter.shareProfit(page, style,type);
    }

    @Override
    public boolean requestData() {
        // 创建Presenter
        presenter = new IncomeListFragmentPresenter();
        // 关联Presenter
        presenter.attr(this);
        showLoading();
        toLoad(type,GETSTYLE);
        return false;
    }

    @Override
    public void shareProfitsuccess(int type, List<ProfitListBean> data) {
        switch (type){
            case GETSTYLE:
            case LoadSTYLE:
                adapter.setProfitList(data);
                break;
            case RENOVATESTYLE:
                adapter.addProfitList(data);
                break;
        }
        recoveryChildView();
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void shareProfitfail(int errorCode, int type, String errorMeaasge) {
        // && binds tighter than ||, so this is (code 258 with GETSTYLE) or any LoadSTYLE failure;
        // for example, code 500 with LoadSTYLE also shows the no-data page without a retry.
        if (errorCode == 258 && type==GETSTYLE || type==LoadSTYLE) {
            showNoData(errorMeaasge);
        }else if(errorCode== 258 && type==RENOVATESTYLE){
            ToastUtility.showToast("已经到底了");
            // Undoes onLoadMore's increment: a failed request for page 3 leaves page at 2, so the
            // next load-more asks for page 3 again.
            page--;
        }else{
            showNoData(errorMeaasge, new NoDataFragment.OnClickRenovate() {
                @Override
                public void onRenovate() {
                    // The retry replaces the list, so it starts again from page 0.
                    page=0;
                    toLoad(IncomeListFragment.this.type,GETSTYLE);
                }
            });
        }
        // Both indicators are stopped whatever the outcome, so a pull or load-more gesture never
        // stays stuck.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }

    @Override
    public void onRefresh() {
        //刷新
        page=0;
        toLoad(type,GETSTYLE);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        page+=1;
        toLoad(type,RENOVATESTYLE);
    }
}
