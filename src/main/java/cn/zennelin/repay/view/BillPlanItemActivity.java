/*
 * Shows the list of items in one plan. newInstance packs a BillQueryReceive into the launching
 * intent, and initData reads its plan id back, sets up the RecyclerView and asks the presenter for
 * the list. Pull-to-refresh asks again for the same id. The presenter's answer arrives through
 * loadplanlist_success, which fills the adapter, or through loadplanlist_fail, which shows the
 * server text as an empty state; both stop the refresh spinner. planId and presenter stay null
 * when the intent carries no bean, which turns off both loading and refreshing.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.util.SpacesItemDecoration;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.BillQueryReceive;
import cn.zennelin.repay.bean.request.MakePlanBean;
import cn.zennelin.repay.manager.mvp.BillPlanItemActivityMVPManager;
import cn.zennelin.repay.presenter.BillPlanFragmentPresenter;
import cn.zennelin.repay.view.adapter.ListPlanSAdapter;

public class BillPlanItemActivity extends StateToolbarActivity implements BillPlanItemActivityMVPManager.MainView{


    /**
     * Bundle key shared by newInstance and initData; the two must match or initData finds no bean
     * and loads nothing.
     */
    private static final String KEY_BillQueryReceive = "BillQueryReceive";
    private RecyclerView rv_planitem;
    private String planId;
    private BillPlanFragmentPresenter presenter;
    private ListPlanSAdapter adapter;
    private SwipeRefreshLayout swipe_load;

    public static void newInstance(Context context, BillQueryReceive billQueryReceive){
        Intent intent=new Intent();
        intent.setClass(context,BillPlanItemActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_BillQueryReceive,billQueryReceive);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_billplanitem;
    }

    @Override
    public void initview() {
        setTitle("交易详情");
        rv_planitem = findViewById(R.id.rv_planitem);
        swipe_load = findViewById(R.id.swipe_load);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Each null check guards a missing launch argument. If any check fails, presenter stays
        // null, no request is sent and rv_planitem never gets an adapter. This code uses
        // rv_planitem, so initview must already have looked it up.
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                BillQueryReceive billQueryReceive = (BillQueryReceive) bundle.getSerializable(KEY_BillQueryReceive);
                if (billQueryReceive!=null){
                    presenter=new BillPlanFragmentPresenter();
                    presenter.attr(this);
                    planId = billQueryReceive.getPlanId();
                    // The loading state is shown before the request goes out, so either callback
                    // can replace it with the list or with the no-data text.
                    showLoading();
                    presenter.loadplanlist(planId);
                    adapter=new ListPlanSAdapter(null);
                    SpacesItemDecoration deviderItemDecoration=new SpacesItemDecoration(10);
                    rv_planitem.addItemDecoration(deviderItemDecoration);
                    rv_planitem.setLayoutManager(new LinearLayoutManager(this));
                    rv_planitem.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only reloads when initData found a plan id and built the presenter;
                // otherwise nothing is requested.
                if (!TextUtils.isEmpty(planId) && presenter!=null){
                    showLoading();
                    presenter.loadplanlist(planId);
                }
            }
        });
    }

    @Override
    public void loadplanlist_success(MakePlanBean bean) {
        // The spinner is stopped on both outcomes, whether the load came from initData or from a
        // pull.
        swipe_load.setRefreshing(false);
        recoveryChildView();
        if (adapter!=null){
            adapter.setData(bean);
        }
    }

    @Override
    public void loadplanlist_fail(int status, String text) {
        swipe_load.setRefreshing(false);
        showNoData(text);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when the screen opened without a bean, hence the check before lose().
        super.onDestroy();
        if (presenter!=null){
            presenter.lose();
        }
    }
}
