/*
 * Shows the income screen: a list of profit entries, the amount not yet withdrawn, and links to
 * the withdrawal, agent and ordinary income pages. MyIncomeActivityPresenter is created lazily in
 * toLoadData. It answers through the MainView callbacks, which fill or replace the list adapter or
 * update the amount label. A broadcast with the INCOMESUCCESS action asks for the withdrawable
 * amount again, so the label can refresh while the screen stays open.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.util.SpaceItemDecoration;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.ProfitListBean;
import cn.zennelin.repay.bean.receive.SteamListReceive;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.MyIncomeActivityMVPManager;
import cn.zennelin.repay.presenter.MyIncomeActivityPresenter;
import cn.zennelin.repay.view.adapter.InComeAdapter;
import cn.zennelin.repay.view.adapter.SteamListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益页
 */
public class MyIncomeActivity extends StateToolbarActivity implements View.OnClickListener, MyIncomeActivityMVPManager.MainView {
    private BaseRecycleView bv_income;
    private TextView bt_toincome, tv_myincome, tv_all;
    private LinearLayout ll_ordinary, ll_agent;
    private InComeAdapter adapter;
    private MyIncomeActivityPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.ac_newmyincome;
    }

    @Override
    protected void inittoolbar(Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.t_rule));

    }

    @Override
    public void initview() {
        setTitle("我的收益", R.color.white, false);
        bv_income = findViewById(R.id.bv_income);
        bt_toincome = findViewById(R.id.bt_toincome);
        tv_myincome = findViewById(R.id.tv_myincome);
        tv_all = findViewById(R.id.tv_all);
        ll_ordinary = findViewById(R.id.ll_ordinary);
        ll_agent = findViewById(R.id.ll_agent);


    }

    @Override
    protected void initListener() {
        bt_toincome.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        ll_ordinary.setOnClickListener(this);
        ll_agent.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lays the list out vertically and adds a one-unit divider between items.
        bv_income.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 0, 1, 1);
        decoration.setDivider(1.0F, getResources().getColor(R.color.makeplay_b_color), 1);
        bv_income.addItemDecoration(decoration);
        // Registers for this action so that onReceive is called when it is broadcast.
        setBroadCastAction("INCOMESUCCESS");

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // The presenter exists only after toLoadData has run, so a broadcast that arrives earlier
        // is ignored.
        if (presenter != null) {
            presenter.getnotDrawMoney();
        }
    }

    @Override
    public void initData() {
        // The adapter starts with no data, and shareProfitsuccess fills it later.
        adapter = new InComeAdapter(null);
        bv_income.setAdapter(adapter);
        toLoadData();

        // Runs after toLoadData, which has just made sure the presenter is set.
        presenter.getnotDrawMoney();
    }

    private void toLoadData() {

        // Creates and attaches the presenter only once, so repeated loads reuse it.
        if (presenter == null) {
            presenter = new MyIncomeActivityPresenter();
            presenter.attr(this);
        }

        showLoading();

        // The loading state is shown first. The profit request answers through shareProfitsuccess
        // or shareProfitfail.
        presenter.shareProfit(0, -1);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_toincome://提现
                goAcitvity(MyToInComeActivity.class);
                break;
            case R.id.ll_agent://代理专区
                WebActivity.newIntent(this, "代理专区", RequestUrl.AGENT);
                break;
            case R.id.ll_ordinary://普通收益
                WebActivity.newIntent(this, "普通收益", RequestUrl.PROFIT_JSP);
                break;
            case R.id.tv_all://全部收益

                // Hands the request to the presenter instead of opening a screen directly.
                // userMySteam and dlMySteam each open a different list screen.
                presenter.toMySteam();

                break;
            default:
                break;
        }
    }

    @Override
    public void shareProfitsuccess(List<ProfitListBean> profitList) {
        recoveryChildView();
        adapter.setProfitList(profitList);
    }

    @Override
    public void shareProfitfail(int errorcode, String message) {
        showNoData(message);
    }

    @Override
    public void getnotDrawMoneySuccess(ToInComeBean bean) {
        // A null fee leaves the label unchanged. A positive fee shows its plain double text with
        // no padding, so 12.5 shows as 12.5, while zero or a negative value shows 00.00.
        if (bean.getFee() != null) {
            double fee = bean.getFee().doubleValue();
            if (fee > 0.0) {
                tv_myincome.setText(String.valueOf(fee));
            } else {
                tv_myincome.setText("00.00");
            }

        }


    }

    @Override
    public void getnotDrawMoney_fail(int status, String message) {
        ToastUtility.showToast(message);

    }

    @Override
    public void userMySteam() {
        // Passes the title and the true flag to MySteamActivity.newInstance and opens the result.
        goAcitvity(MySteamActivity.newInstance(this,"我的收益",true));
    }

    @Override
    public void dlMySteam() {
        goAcitvity(AllIncomeActivity.class);
    }

    @Override
    public void initProfitTeamSuccess(ArrayList<SteamListReceive> list) {
        recoveryChildView();

        // Swaps the list's adapter for a new SteamListAdapter built from list. The adapter field
        // still refers to the InComeAdapter.
        SteamListAdapter adapter = new SteamListAdapter(list,true);

        bv_income.setAdapter(adapter);
    }

    @Override
    public void initProfitTeamfail(int errorcode, String message) {
        showNoData(message);
    }

    @Override
    public void tofail(String message) {
        ToastUtility.showToast(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter through lose. It is null if toLoadData never ran.
            presenter.lose();
        }
    }
}
