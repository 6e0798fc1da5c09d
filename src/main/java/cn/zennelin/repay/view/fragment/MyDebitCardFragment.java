/*
 * Shows the user's debit card, taken from a SysUserAuth result, with an entry that opens
 * AliveSettleCardActivity to add a card. requestData creates the presenter, builds the adapter and
 * calls loadData, which calls authMyCard. The callbacks either fill the adapter or show one of
 * three kinds of no-data view, chosen by status. isaddCard decides whether the retry button opens
 * the add-card screen or reloads. Returning from that screen with RESULT_CODE clears the flag and
 * queries again.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.detection.live.AliveSettleCardActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.manager.mvp.MyDebitCardFragmentMVPManager;
import cn.zennelin.repay.presenter.MyDebitCardFragmentPresenter;
import cn.zennelin.repay.view.adapter.MyDebitCardAdapter;

public class MyDebitCardFragment extends StateFragment implements MyDebitCardFragmentMVPManager.MainView, NoDataFragment.OnClickRenovate {
    private MyDebitCardAdapter adapter;
    private BaseRecycleView rvcard;
    private MyDebitCardFragmentPresenter presenter;
    private SwipeRefreshLayout swipe_load;

    /**
     * REQUEST_CODE tags the add-card launch. RESULT_CODE is passed to that activity and must come
     * back before onActivityResult reloads.
     */
    private final int REQUEST_CODE = 2000;
    private final int RESULT_CODE = 3000;

    /**
     * Set to true only by status 900 and cleared only when the add-card screen returns the
     * matching codes.
     */
    private boolean isaddCard = false;

    public static MyDebitCardFragment newInstance() {
        Bundle args = new Bundle();
        MyDebitCardFragment fragment = new MyDebitCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_card;
    }

    @Override
    public void initview(View v) {
        rvcard = v.findViewById(R.id.swipe_target);
        swipe_load = v.findViewById(R.id.swipe_load);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 0, 22);
        rvcard.addItemDecoration(decoration);
        rvcard.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.authMyCard();
            }
        });
    }

    @Override
    public boolean requestData() {
        // The presenter is created before loadData, which calls it straight away.
        presenter = new MyDebitCardFragmentPresenter();
        presenter.attr(this);
        initAdapter();
        loadData();
        return false;
    }

    private void initAdapter() {
        adapter = new MyDebitCardAdapter(null);
        // The adapter's own add-card entry uses the same launch as the retry button in the status
        // 900 case.
        adapter.setOnclickAddCard(new MyDebitCardAdapter.OnclickAddCard() {
            @Override
            public void onAddcard() {
                toeditCard();
            }
        });
        rvcard.setAdapter(adapter);
    }

    @Override
    public void authMyCard_success(SysUserAuth sysUserAuth) {
        swipe_load.setRefreshing(false);
        recoveryChildView();
        adapter.setData(sysUserAuth);
    }

    @Override
    public void authMyCard_fail(int status, String message) {
        swipe_load.setRefreshing(false);
        // Status 258 gets no retry handler.
        if (status == 258) {
            showNoData(message);
        } else if (status == 900) {
            // no debit card bound yet: the retry button opens the add-card screen
            isaddCard = true;
            showNoData(message, "新增储蓄卡", this);
        } else {
            // Any other status gets a retry that reloads, unless isaddCard is still set.
            showNoData(message, this);
        }
    }

    @Override
    public void onRenovate() {
        if (presenter != null) {
            // For example, after status 900 the flag is true, so retry opens the add-card screen.
            // It stays true through later failures until onActivityResult clears it.
            if (isaddCard) {
                toeditCard();
            } else {
                loadData();
            }
        }
    }

    private void toeditCard() {
        // Passes true and RESULT_CODE to the add-card activity and starts it for a result under
        // REQUEST_CODE.
        Intent intent = AliveSettleCardActivity.newIntent(getContext(), true, RESULT_CODE);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void loadData() {
        showLoading();
        presenter.authMyCard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if (presenter != null) {
                isaddCard = false;
                // Queries directly, without showLoading, so the current view stays until
                // authMyCard's callback replaces it.
                presenter.authMyCard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
