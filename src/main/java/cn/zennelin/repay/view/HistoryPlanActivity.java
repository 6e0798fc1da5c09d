/*
 * Lists past repayment plans with pull-to-refresh. initData sets the title, the item divider and a
 * vertical layout. initData(Bundle) attaches the presenter, shows loading and requests the plans
 * through loaddata, and a swipe refresh uses the same path. Results arrive in loadMyPlan, and
 * tapping a row opens DetailsPlanActivity for that plan's card and plan ids.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.manager.mvp.HistoryPlanFragmentMVPManager;
import cn.zennelin.repay.presenter.HistoryPlanFragmentPresenter;
import cn.zennelin.repay.view.adapter.MyPlanAdapter;

import java.util.List;

/**
 * 文件描述：历史计划
 */
public class HistoryPlanActivity extends StateToolbarActivity implements HistoryPlanFragmentMVPManager.MainView {

    private HistoryPlanFragmentPresenter presenter;

    private RecyclerView rv_plan;
    private SwipeRefreshLayout swipe_load;

    private MyPlanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_history;
    }

    @Override
    public void initview() {
        rv_plan = findViewById(R.id.rv_plan);
        swipe_load = findViewById(R.id.swipe_load);
    }

    @Override
    public void initData() {
        setTitle("历史计划");

        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 11, 11);
        decoration.setDivider(0.5f, getResources().getColor(R.color.d_item), 1);
        rv_plan.addItemDecoration(decoration);

        LinearLayoutManager make_planmanager = new LinearLayoutManager(this);
        //设置排列方式
        make_planmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plan.setLayoutManager(make_planmanager);//给RecyclerView设置布局管理器
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new HistoryPlanFragmentPresenter();
        presenter.attr(this);
        showLoading();
        loaddata();
    }

    @Override
    protected void initListener() {
        swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loaddata();
            }
        });
    }


    /**
     * Both the first load and each swipe refresh go through here to the same presenter call.
     */
    private void loaddata() {
        presenter.initMyPlan();
    }

    @Override
    public void loadMyPlan(List<PlanBean> ls) {
        recoveryChildView();
        // Both outcomes stop the refresh spinner; otherwise it would keep spinning after a pull.
        swipe_load.setRefreshing(false);

        // The first result builds the adapter and its click listener once. Later refreshes only
        // replace the adapter's data, so the listener and the RecyclerView binding stay the same.
        if (adapter == null) {
            adapter = new MyPlanAdapter(ls);
            adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
                @Override
                public void onclickitem(View v, int page) {
                    // The tapped item is looked up by position, and a null result is ignored.
                    PlanBean bean = adapter.getData(page);
                    if (bean != null) {
                        DetailsPlanActivity.newIntent(HistoryPlanActivity.this,bean.getCardId(),bean.getId(),1 );
                    }
                }
            });
            rv_plan.setAdapter(adapter);
        } else {
            adapter.setData(ls);
        }
    }

    @Override
    public void loadMyPlanfail(int errorcode, String message) {
        swipe_load.setRefreshing(false);
        // A failure swaps in the no-data view with the server message, with no retry callback
        // attached.
        showNoData(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that was created in initData(Bundle).
        presenter.lose();
    }
}
