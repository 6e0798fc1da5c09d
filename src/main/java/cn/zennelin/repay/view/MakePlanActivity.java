/*
 * Collects the inputs for a repayment plan on one card and hands them to a presenter that
 * validates them and builds a preview request. newIntent carries the card's id, name, number and
 * dates in; initData(Bundle) shows them and attaches the presenter, and initData() loads the card
 * icon from the id. Clicks open date pickers for the two timing fields, open the coupon list for a
 * result, or start the preview. On success the preview list is started for a result, and when it
 * returns the agreed result code this screen finishes too.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.request.PreviewRequest;
import cn.zennelin.repay.manager.mvp.MakePlanActivityMVPManager;
import cn.zennelin.repay.presenter.MakePlanActivityPresenter;
import cn.zennelin.repay.util.LoadCardIconHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * ================================================
 * 制定计划
 * @see cn.zennelin.repay.view.MakePlanActivity
 */

public class MakePlanActivity extends BasicToolBarActivity implements MakePlanActivityMVPManager.MainView, View.OnClickListener {

    /**
     * Intent extra keys shared by newIntent and the init methods; a mismatched key would leave the
     * matching view blank.
     */
    private static final String CARDNO = "CARDNO";
    private static final String CARDNAME = "CARDNAME";
    private static final String CARDIDKEY = "CARDIDKEY";
    private static final String REPAYKEY = "REPAYKEY";
    private static final String BILLDATEKEY = "BILLDATEKEY";

    private BandCardTextView tv_cardno;
    private TextView tv_cardname, tv_billdate, tv_repaymentdate, tv_repaytimer, tv_moneytimer, tv_coupn;
    private ImageView iv_icon;
    private EditText ed_allmoney, ed_money;
    private LinearLayout ll_moneytimer, ll_repaytimer, ll_coupon;
    private Button bt_startpreview;
    private MakePlanActivityPresenter presenter;
    /**
     * Request code for the coupon picker, checked in onActivityResult to read the chosen ticket.
     */
    private final int requestCode = 2;
    private final int makelistrequestCode = 3;//请求码
    /**
     * Passed to MakePlanListActivity, which returns it as its result when it finishes; matching it
     * here closes this screen as well.
     */
    private final int makelistresultcode = 29;//结果码
    /**
     * Card id from the launching intent, used for the icon and passed to the presenter when the
     * preview starts.
     */
    private String cardid;

    public MakePlanActivity() {
    }

    /**
     * Static launcher that fills every extra the screen reads; an argument passed as null shows as
     * blank text.
     */
    public static void newIntent(Context context, String cardId,
                                 String cardname, String cardNo,
                                 String repayment_date, String statement_date) {
        Intent intent = new Intent(context, MakePlanActivity.class);
        intent.putExtra(CARDIDKEY, cardId);
        intent.putExtra(CARDNAME, cardname);
        intent.putExtra(REPAYKEY, repayment_date);
        intent.putExtra(CARDNO, cardNo);
        intent.putExtra(BILLDATEKEY, statement_date);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_makeplan;
    }

    @Override
    public void initview() {
        setTitle("制定计划");
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_cardname = findViewById(R.id.tv_cardname);
        tv_billdate = findViewById(R.id.tv_billdate);
        tv_repaymentdate = findViewById(R.id.tv_repaymentdate);
        tv_repaytimer = findViewById(R.id.tv_repaytimer);
        tv_moneytimer = findViewById(R.id.tv_moneytimer);
        tv_coupn = findViewById(R.id.tv_coupn);
        iv_icon = findViewById(R.id.iv_icon);
        ed_allmoney = findViewById(R.id.ed_allmoney);
        ed_money = findViewById(R.id.ed_money);
        ll_moneytimer = findViewById(R.id.ll_moneytimer);
        ll_repaytimer = findViewById(R.id.ll_repaytimer);
        ll_coupon = findViewById(R.id.ll_coupon);
        bt_startpreview = findViewById(R.id.bt_startpreview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created here, so the click handlers that use it assume this has already
        // run.
        presenter = new MakePlanActivityPresenter();
        presenter.attr(this);
        Intent intent = getIntent();
        tv_cardno.setText(intent.getStringExtra(CARDNO));
        tv_cardname.setText(intent.getStringExtra(CARDNAME));
        tv_billdate.setText(intent.getStringExtra(BILLDATEKEY));
        tv_repaymentdate.setText(intent.getStringExtra(REPAYKEY));
    }

    @Override
    public void initData() {
        // Read from the intent again and kept in a field because onClick needs it later.
        cardid = getIntent().getStringExtra(CARDIDKEY);
        LoadCardIconHelper.loadCardIcon(iv_icon).cardIDLoad(cardid);
    }

    /**
     * 打开时间选择器
     */
    private void showDateDialog(final TextView dt) {

        // Opens a picker on today's date and writes the choice into dt as year-month-day without
        // zero padding; for example year Y, month index 2 and day 5 become "Y-3-5".
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        if (dt != null) {
                            StringBuilder builder = new StringBuilder();
                            // The picker's month is zero-based, hence the +1.
                            dt.setText(builder.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
                        }
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(false);
        Calendar min = Calendar.getInstance();
        // The earliest selectable day is tomorrow; the lenient Calendar rolls a day past the end
        // of a month into the next month.
        min.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1);
        dpd.setMinDate(min);
        dpd.vibrate(true);
        // Keeps the dialog open across onPause instead of dismissing it.
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
        dpd.setAccentColor(Color.parseColor("#17b1c7"));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void initListener() {
        ll_moneytimer.setOnClickListener(this);
        ll_repaytimer.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        bt_startpreview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_startpreview:
                // Both amounts are required; they go on as trimmed strings, with no numeric check
                // here.
                String repayment = ed_allmoney.getText().toString().trim();
                String recharge = ed_money.getText().toString().trim();
                if (TextUtils.isEmpty(repayment) || TextUtils.isEmpty(recharge)) {
                    // Reuses the failure callback to show the message; that method reads only the
                    // message, not the 900 code.
                    LoadPlanTypefail(900, "请填写充值金额或还款金额");
                    return;
                }
                // The two date texts are passed as displayed, so a field that was never picked
                // passes whatever text the layout holds.
                presenter.LoadPlanType(repayment, recharge, cardid, tv_moneytimer.getText().toString(), tv_repaytimer.getText().toString());
                break;
            case R.id.ll_coupon:
                // Opened in selection mode; the chosen ticket comes back through onActivityResult.
                Intent intent = MyTicketPackageActivity.newIntent(this, true);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.ll_moneytimer:
                showDateDialog(tv_moneytimer);
                break;
            case R.id.ll_repaytimer:
                showDateDialog(tv_repaytimer);
                break;
        }
    }

    @Override
    public void LoadPlanTypefail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void LoadPlanTypeSuccess(PreviewRequest request, String ticket_ID) {
        MakePlanListActivity.newIntent(this, request, ticket_ID, makelistrequestCode, makelistresultcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon result is taken whenever data is present, whatever its result code; the ticket
        // id goes to the presenter and the ticket name to the coupon label.
        if (this.requestCode == requestCode && data != null) {
            String ticket_ID = data.getStringExtra("Ticket_ID");
            presenter.setTicket_ID(ticket_ID);
            tv_coupn.setText(data.getStringExtra("Ticket_NAME"));
        } else if (requestCode == makelistrequestCode && resultCode == makelistresultcode) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.lose();
        }
    }
}
