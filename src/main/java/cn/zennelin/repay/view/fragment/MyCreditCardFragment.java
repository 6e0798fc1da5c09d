/*
 * Lists the user's bound credit cards. Tapping a card opens its plan details, and a long-press
 * asks whether to unbind it. requestData builds the adapter, creates the presenter and calls
 * loadData, which shows loading and calls creditList; success fills the adapter and failure shows
 * the no-data view. The list reloads after an unbind succeeds, on retry, and when the details
 * activity returns the expected result code. newInstance hands out one shared instance, held in a
 * static field until onDestroy clears it.
 */
package cn.zennelin.repay.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.obnodex.repaymodel.fragment.StateFragment;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpacesItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysCreditCard;
import cn.zennelin.repay.manager.mvp.MyCreditCardFragmrntMVPManager;
import cn.zennelin.repay.presenter.MyCreditCardFragmentPresenter;
import cn.zennelin.repay.view.DetailsPlanInfoActivity;
import cn.zennelin.repay.view.adapter.CardAdapter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.HintDialog;

import java.util.ArrayList;

public class MyCreditCardFragment extends StateFragment implements MyCreditCardFragmrntMVPManager.MainView, NoDataFragment.OnClickRenovate {
    private CardAdapter adapter;
    private BaseRecycleView rvcard;
    /**
     * Shared instance returned by newInstance. onDestroy clears it, so the next call builds a new
     * fragment.
     */
    private static MyCreditCardFragment fragment;
    private MyCreditCardFragmentPresenter presenter;
    private SwipeRefreshLayout swipe_load;

    /**
     * mresultCode is passed to the details activity and must come back together with mrequestCode
     * before onActivityResult reloads the list.
     */
    private final int mresultCode = 99;
    private final int mrequestCode = 15;

    public static MyCreditCardFragment newInstance() {
        if (fragment == null) {
            Bundle args = new Bundle();
            fragment = new MyCreditCardFragment();
            fragment.setArguments(args);
        }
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
        rvcard.addItemDecoration(new SpacesItemDecoration(15));
        rvcard.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        swipe_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh calls creditList directly, without showLoading, so only the swipe
                // spinner shows while it runs.
                presenter.creditList();
            }
        });
    }

    @Override
    public boolean requestData() {
        initAdapter();
        toload();
        return false;
    }

    private void initAdapter() {
        // The adapter starts with no data; success fills it through setNewData.
        adapter = new CardAdapter(null);
        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                // Started for a result so that onActivityResult can reload the list when the
                // details screen reports mresultCode.
                Intent intent = DetailsPlanInfoActivity.newInitIntent(getContext(), adapter.getData().get(page).getId(), mresultCode);
                startActivityForResult(intent, mrequestCode);
            }
        });
        adapter.setOnItemLongListener(new BaseRecycleView.OnItemlongListener() {
            @Override
            public void onItemlongListener(View v, final int page) {
                final SysCreditCard bean = adapter.getData().get(page);
                // Only a card with a non-empty id gets the unbind confirmation; a long-press on
                // any other card does nothing.
                if (!TextUtils.isEmpty(bean.getId())) {
                    DialogManager.getDialog("是否解除此信用卡的绑定", null, new HintDialog.OnDialogClick() {
                        @Override
                        public void confirm(HintDialog dialog) {
                            // Confirming sends the card id to deadleCard, and deletecard_success
                            // then reloads the list. Cancelling changes nothing.
                            presenter.deadleCard(bean.getId());
                        }

                        @Override
                        public void cancel(HintDialog dialog) {

                        }
                    }).show(getFragmentManager(), "ta");
                }
            }
        });
        rvcard.setAdapter(adapter);
    }

    private void toload() {
        // A new presenter is created and attached each time toload runs; requestData is its only
        // caller.
        presenter = new MyCreditCardFragmentPresenter();
        presenter.attr(this);
        loadData();
    }

    @Override
    public void success(ArrayList<SysCreditCard> data) {
        recoveryChildView();
        swipe_load.setRefreshing(false);
        adapter.setNewData(data);
    }

    @Override
    public void fail(int errorcode, String message) {
        swipe_load.setRefreshing(false);
        // Status 258 shows the no-data view without retry. Any other status passes this fragment
        // as the retry handler, so onRenovate reloads.
        if (errorcode == 258) {
            showNoData(message);
        } else {
            showNoData(message, this);
        }
    }

    @Override
    public void deletecard_success(String result) {
        loadData();
    }

    @Override
    public void deletecard_fail(int status, String message) {
        ToastUtility.showToast(message);
    }

    /**
     * Every reload path except pull-to-refresh goes through here, so each one shows the loading
     * view first.
     */
    public void loadData() {
        showLoading();
        presenter.creditList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
        // Drops the static reference so that newInstance does not hand out a destroyed fragment.
        fragment = null;
    }

    @Override
    public void onRenovate() {
        // Retry is ignored until requestData has created the presenter.
        if (presenter != null) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; for example, a return with any result code other than 99 leaves
        // the list as it was.
        if (requestCode == mrequestCode && resultCode == mresultCode) {
            loadData();
        }
    }
}
