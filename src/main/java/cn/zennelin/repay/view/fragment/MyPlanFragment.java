/*
 * Shows the user's repayment plans in a pull-to-refresh list backed by a single MyPlanAdapter.
 * Loading always goes through loaddata to presenter.initMyPlan, which answers with loadMyPlan or
 * loadMyPlanfail. A reload is started by requestData, a swipe, the "MAKEPLANSUCCESS" broadcast, or
 * a return from the detail screen with the agreed result code. Tapping a row opens
 * DetailsPlanActivity for that plan's card id and plan id.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.adapter.PlanBean;
import cn.zennelin.repay.manager.mvp.PlanFragmentMVPManager;
import cn.zennelin.repay.presenter.PlanFragmentPresenter;
import cn.zennelin.repay.view.DetailsPlanActivity;
import cn.zennelin.repay.view.adapter.MyPlanAdapter;

import java.util.List;

public class MyPlanFragment extends StateFragment implements PlanFragmentMVPManager.MainView {
    private BaseRecycleView rv_plan_myplan;
    private PlanFragmentPresenter planFragmentPresenter;
    private MyPlanAdapter adapter;
    private SwipeRefreshLayout swipe_load;
    public static MyPlanFragment newInstance() {
        Bundle args = new Bundle();
        MyPlanFragment fragment = new MyPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_myplay;
    }

    @Override
    public void initview(View v) {
        rv_plan_myplan = v.findViewById(R.id.rv_myplan);
        swipe_load= v.findViewById(R.id.swipe_load);
        // Adds a 0.5f divider in the d_item colour between plan rows.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 11, 11);
        decoration.setDivider(0.5f, getResources().getColor(R.color.d_item), 1);
        rv_plan_myplan.addItemDecoration(decoration);

        LinearLayoutManager make_planmanager = new LinearLayoutManager(getContext());
        make_planmanager.setOrientation(OrientationHelper.VERTICAL);
        rv_plan_myplan.setLayoutManager(make_planmanager);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onReceive below reloads the list, with the loading state shown, when this action
        // arrives.
        setBroadCastAction("MAKEPLANSUCCESS");
        // The adapter is created once with no data; loadMyPlan fills it later. Each new view's list
        // gets it.
        if(adapter==null){
            adapter= new MyPlanAdapter(null);
            adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
                @Override
                public void onclickitem(View v, int page) {
                  PlanBean bean=  adapter.getData(page);
                  if(bean!=null){
                      DetailsPlanActivity.newIntent(MyPlanFragment.this,bean.getCardId(),bean.getId(),P_REQUESTCODE,P_RESULTCODE);

                  }
                }
            });
        }
        rv_plan_myplan.setAdapter(adapter);
    }
    @Override
    protected void onReceive(Context context, Intent intent) {
      // Shows the loading state and then fetches the plans again.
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

    @Override
    public boolean requestData() {
        // A broadcast or swipe may have created the presenter already.
        if (planFragmentPresenter == null) {
            planFragmentPresenter = new PlanFragmentPresenter();
            planFragmentPresenter.attr(this);
        }
        showLoading();
        loaddata();
        return false;
    }
    /**
     * Creates the presenter if it is missing, because a swipe or broadcast can call this before
     * requestData.
     */
    private void loaddata(){
        if (planFragmentPresenter == null) {
            planFragmentPresenter = new PlanFragmentPresenter();
            planFragmentPresenter.attr(this);
        }
       planFragmentPresenter.initMyPlan();
    }
    @Override
    public void loadMyPlan(List<PlanBean> ls) {
        // Restores the content view, which may have been replaced by showLoading or showNoData. It
        // then stops the refresh spinner before the new rows go in.
        recoveryChildView();
        swipe_load.setRefreshing(false);
        adapter.setData(ls);
    }

    @Override
    public void loadMyPlanfail(int errorcode, String message) {
        swipe_load.setRefreshing(false);
        showNoData(message);
    }

    /**
     * These two codes are handed to DetailsPlanActivity.newIntent. A reload happens only when that
     * screen returns resultCode 201 for requestCode 223.
     */
    private final int P_RESULTCODE=201;
    private final int P_REQUESTCODE=223;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other pair, such as 223 with RESULT_OK, skips the reload and only goes to super.
        if(requestCode==P_REQUESTCODE&&resultCode==P_RESULTCODE){
            showLoading();
            loaddata();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (planFragmentPresenter != null) {
            planFragmentPresenter.lose();
        }
    }
}
