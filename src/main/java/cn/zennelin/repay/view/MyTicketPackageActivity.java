/*
 * Lists the user's coupons and, when opened in result mode, returns the tapped coupon to the
 * caller. newIntent sets the mode flag, initData reads it, shows the loading state and asks the
 * presenter for data; requestDataSuccess restores the list and fills the adapter, while
 * requestDataFail shows a no-data view whose retry action comes back through onRenovate to load
 * again. In result mode a tap sets result code 6 with the coupon id and name under the Ticket_ID
 * and Ticket_NAME keys, then closes the screen.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.obnodex.repaymodel.activity.StateToolbarActivity;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.util.SpacesItemDecoration;
import cn.obnodex.repaymodel.widget.view.BaseRecycleView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.TicketPackageReceive;
import cn.zennelin.repay.manager.mvp.MyTicketPackageActivityMVPManager;
import cn.zennelin.repay.presenter.MyTicketPackageActivityPresenter;
import cn.zennelin.repay.view.adapter.TicketPackageAdapter;

import java.util.List;

public class MyTicketPackageActivity extends StateToolbarActivity implements MyTicketPackageActivityMVPManager.MainView, NoDataFragment.OnClickRenovate {
    private static final String ISTORESULT = "ISTORESULT";

    private BaseRecycleView rv_ticketpackage;
    private TicketPackageAdapter adapter;

    private MyTicketPackageActivityPresenter presenter;

    /**
     * When false, taps on list items do nothing.
     */
    private boolean isToResule = false;
    /**
     * Result code the caller must check in its onActivityResult to read the chosen coupon.
     */
    private static final int SETRESULT = 6;
    /**
     * Public so that the caller can read the coupon id and name from the result intent.
     */
    public static final String Ticket_ID = "Ticket_ID";
    public static final String Ticket_NAME = "Ticket_NAME";

    /**
     * Created on the first call to newIntent and reused afterwards; each later call only rewrites
     * the ISTORESULT extra on this same intent.
     */
    public static Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.ac_myticketpackage;
    }

    public static Intent newIntent(Context context, boolean istoresult) {
        if (intent == null) {
            intent = new Intent(context, MyTicketPackageActivity.class);
        }
        intent.putExtra(ISTORESULT, istoresult);
        return intent;
    }

    @Override
    public void initview() {
        setTitle("我的券包");
        rv_ticketpackage = findViewById(R.id.rv_ticketpackage);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_ticketpackage.setLayoutManager(manager);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(15);
        rv_ticketpackage.addItemDecoration(itemDecoration);
        // Starts with no data; the rows appear only after requestDataSuccess passes the list to
        // setData.
        adapter = new TicketPackageAdapter(null);
        rv_ticketpackage.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        Intent in = getIntent();
        if (in != null) {
            isToResule = in.getBooleanExtra(ISTORESULT, false);
        }
        presenter = new MyTicketPackageActivityPresenter();
        presenter.attr(this);
        // The loading state stays until one of the two request callbacks replaces it.
        showLoading();
        presenter.requestData(isToResule);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemListener(new BaseRecycleView.OnItemListener() {
            @Override
            public void onclickitem(View v, int page) {
                if (isToResule) {
                    TicketPackageReceive bean = adapter.getChildData(page);
                    // getChildData can return null, and then the tap is ignored and the screen
                    // stays open.
                    if (bean != null) {
                        Intent intent = new Intent();
                        intent.putExtra(Ticket_ID, bean.getId());
                        intent.putExtra(Ticket_NAME, bean.getCouponName());
                        // The result has to be set before finish so that it is delivered to the
                        // caller.
                        setResult(SETRESULT, intent);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public void requestDataSuccess(List<TicketPackageReceive> ls) {
        // Switches the state view back from loading or no-data to the list before the rows are
        // filled.
        recoveryChildView();
        adapter.setData(ls);
    }

    @Override
    public void requestDataFail(int status, String message) {
        // This activity is passed as the retry listener, so the no-data view's action calls
        // onRenovate.
        showNoData(message, this);
    }

    @Override
    public void onRenovate() {
        showLoading();
        presenter.requestData(isToResule);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.lose();
    }
}
