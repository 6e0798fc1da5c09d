/*
 * Shows the bills of one type in a SwipeToLoadLayout list. initData reads the type and builds a
 * BillAdapter for it, and requestData creates the presenter and calls queryall(type).
 * Pull-to-refresh repeats the same queryall. Load-more is turned off after each successful query
 * and onLoadMore does nothing, so the whole list arrives in one call. Rows get a click handler,
 * which opens BillPlanItemActivity, only when the type is 1.
 */
package cn.zennelin.repay.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.util.SpacesItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.BillQueryReceive;
import cn.zennelin.repay.bean.receive.DetailReceive;
import cn.zennelin.repay.manager.mvp.MyBillFragmentMVPManager;
import cn.zennelin.repay.presenter.MyBillFragmentPresenter;
import cn.zennelin.repay.view.BillPlanItemActivity;
import cn.zennelin.repay.view.adapter.BillAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class MyBillFragment extends StateFragment implements OnRefreshListener,
        OnLoadMoreListener, MyBillFragmentMVPManager.MainView {
    private SwipeToLoadLayout swipeToLoadLayout;
    private BaseRecycleView swipe_target;
    private BillAdapter adapter;

    private static final String KEY_TYPE = "TYPE";
    /**
     * Bill category taken from the arguments; it stays 0 when there is no arguments bundle.
     */
    private int type;
    private MyBillFragmentPresenter presenter;

    public static MyBillFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        MyBillFragment fragment = new MyBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_bill;
    }

    @Override
    public void initview(View v) {
        swipe_target = v.findViewById(R.id.swipe_target);
        swipeToLoadLayout = v.findViewById(R.id.swipeToLoadLayout);
        // The fragment itself handles both the refresh and the load-more gestures.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE);
        }
        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        swipe_target.addItemDecoration(decoration);
        // The adapter is built after the type has been read, because BillAdapter takes the type.
        adapter = new BillAdapter(type);
        swipe_target.setAdapter(adapter);
        // Only type 1 registers an item listener here; for other types no click handler is set.
        if (type == 1) {
            adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
                @Override
                public void onclickitem(View v, int page) {
                    // page is the tapped row's position. A null bill opens nothing.
                    BillQueryReceive billQueryReceive = adapter.getData(page);
                    if (billQueryReceive != null) {
                        BillPlanItemActivity.newInstance(getContext(), billQueryReceive);
                    }
                }
            });
        }
    }

    @Override
    public boolean requestData() {
        presenter = new MyBillFragmentPresenter();
        presenter.attr(this);
        showLoading();
        presenter.queryall(type);
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh gesture that arrives before requestData has created the presenter is ignored.
        if (presenter != null) {
            presenter.queryall(type);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void queryall_success(List<BillQueryReceive> list) {
        recoveryChildView();
        adapter.setData(list);
        swipeToLoadLayout.setRefreshing(false);
        // Load-more is disabled after every successful query, so the footer gesture never fires
        // onLoadMore.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void queryall_fail(int errorcode, String message) {
        // Failure stops the spinner and shows the no-data view without a retry handler, so only
        // pull-to-refresh can reload.
        swipeToLoadLayout.setRefreshing(false);
        showNoData(message);
    }

    @Override
    public void detail_success(DetailReceive receive) {

    }

    @Override
    public void detail_fail(int errorcode, String message) {
        // Detail errors appear as a toast and leave the list view in place.
        ToastUtility.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
