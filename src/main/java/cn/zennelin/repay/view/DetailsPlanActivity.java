/*
 * Shows one plan and lets the user cancel it. Callers use one of three newIntent forms. The SELESE
 * extra, 0 when absent, decides whether initData queries the plan by card id and keeps the plan id
 * for cancelling, or queries by plan id plus that style. toqueryplan_success writes fee, amounts,
 * type, progress and formatted dates into the views, while the card's bank name comes separately
 * through LoadCardIconHelper. Cancelling shows a dialog built on first use and calls
 * presenter.cleanplan. On success the code calls sendMyBroadCase with MAKEPLANSUCCESS and closes
 * the screen.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.TimerUtil;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.RounScheduleView;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.CardIconRecelive;
import cn.zennelin.repay.bean.receive.QueryPlanResult;
import cn.zennelin.repay.manager.mvp.DetailsPlanActivityyMVPManager;
import cn.zennelin.repay.presenter.DetailsPlanActivityPresenter;
import cn.zennelin.repay.util.LoadCardIconHelper;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

import java.text.DecimalFormat;

public class DetailsPlanActivity extends BasicToolBarActivity implements DetailsPlanActivityyMVPManager.MainView {

    /**
     * Intent extra keys. Each newIntent writes some of them and initData reads them back, so
     * renaming one affects both sides.
     */
    private static final String CARDIDKEY = "CARDIDKEY";
    private static final String PLANID = "PLANID";
    private static final String RECEIVECODE = "RECEIVECODE";
    private static final String SELESE = "SELESE";
    private RounScheduleView view_schedule;
    private String planId;
    private TextView tv_plan_makemoney;
    private TextView tv_plan_money;
    private TextView tv_plan_repayment;
    private TextView tv_plan_type;
    private TextView tv_plan_makeplan_time;
    /**
     * Read from the intent with -1 as the default; only the deprecated fragment launcher sets it.
     */
    private int receivecode;
    private TextView tv_cancelplan;
    private ImageView iv_icon;
    private DetailsPlanActivityPresenter presenter;
    private MProgressCircleDialog loaddialog;
    private TextView tv_cardname;
    private BandCardTextView tv_cardno;
    private TextView tv_billdate;
    private TextView tv_repaymentdate;
    /**
     * 0 selects the card-id query path in initData; any other value can only come from the style
     * overload.
     */
    private int style=0;

    /**
     * Launches with card and plan ids and no SELESE extra, so style reads as 0.
     */
    public static void newIntent(Context context, String cardId, String planId){
        Intent intent=new Intent(context,DetailsPlanActivity.class);
        intent.putExtra(CARDIDKEY,cardId);
        intent.putExtra(PLANID,planId);
        context.startActivity(intent);
    }

    @Deprecated
    public static void newIntent(Fragment fragment, String cardId, String planId, int requestcode,int receivecode){
        Intent intent=new Intent(fragment.getContext(),DetailsPlanActivity.class);
        intent.putExtra(CARDIDKEY,cardId);
        intent.putExtra(PLANID,planId);
        intent.putExtra(RECEIVECODE,receivecode);
        fragment.startActivityForResult(intent, requestcode);
    }

    /**
     * With a non-zero style, id is queried together with style instead of being kept in planId for
     * cancelling; passing 0 behaves like the first overload.
     */
    public static void newIntent(Context context, String cardId, String id,int style) {
        Intent intent=new Intent(context,DetailsPlanActivity.class);
        intent.putExtra(PLANID,id);
        intent.putExtra(CARDIDKEY,cardId);
        intent.putExtra(SELESE,style);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_detailsplan;
    }

    @Override
    public void initview() {
        setTitle("计划详情");
        iv_icon = findViewById(R.id.iv_icon);
        tv_plan_makemoney = findViewById(R.id.tv_plan_makemoney);
        tv_plan_money = findViewById(R.id.tv_plan_money);
        tv_plan_repayment = findViewById(R.id.tv_plan_repayment);
        tv_plan_type = findViewById(R.id.tv_plan_type);
        tv_plan_makeplan_time = findViewById(R.id.tv_plan_makeplan_time);
        tv_cancelplan = findViewById(R.id.tv_cancelplan);
        tv_cardname = findViewById(R.id.tv_cardname);
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_billdate = findViewById(R.id.tv_billdate);
        tv_repaymentdate = findViewById(R.id.tv_repaymentdate);
        view_schedule = findViewById(R.id.view_schedule);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created only once, so running this method again reuses the existing
        // one.
        if (presenter==null){
            presenter=new DetailsPlanActivityPresenter();
            presenter.attr(this);
        }
        String cardid = getIntent().getStringExtra(CARDIDKEY);
        style = getIntent().getIntExtra(SELESE, 0);
        // Example: a launch through the first overload has no SELESE extra, so style is 0. The
        // plan is then queried by cardid, and planId only decides whether the cancel button is
        // shown.
        if (style==0) {
            planId = getIntent().getStringExtra(PLANID);
            receivecode = getIntent().getIntExtra(RECEIVECODE, -1);
            if (TextUtils.isEmpty(cardid)){
                ToastUtility.showToast("未获取到信用卡ID");
            }else{
                presenter.toqueryplan(cardid);
            }
            if (TextUtils.isEmpty(planId)){
                ToastUtility.showToast("未获取到计划ID");
            }else{
                // Cancel is offered only when a plan id is known, because the click handler passes
                // planId to cleanplan.
                tv_cancelplan.setVisibility(View.VISIBLE);
            }
        }else{
            // On this path planId stays unset and the cancel button is not made visible here.
            String id = getIntent().getStringExtra(PLANID);
            if (TextUtils.isEmpty(id)){
                ToastUtility.showToast("未获取到计划ID");
            }else{
                presenter.toqueryplan(id,style);
            }
        }

        // The bank name is fetched by card id on both paths, independently of the plan query; a
        // failed load leaves tv_cardname unchanged.
        LoadCardIconHelper.loadCardIcon(iv_icon).setOnCardICON(new LoadCardIconHelper.OnCardICON() {
            @Override
            public void loacicon_success(CardIconRecelive cardIconRecelive) {
                if (cardIconRecelive!=null) {
                    tv_cardname.setText(cardIconRecelive.getBankName());
                }
            }

            @Override
            public void loadicon_fail(int status, String message) {

            }
        }).cardIDLoad(cardid);
    }

    @Override
    protected void initListener() {
        tv_cancelplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first click and reused after that. Both cancel callbacks dismiss
                // it, and it exists by then because the only cleanplan call is right here.
                if (loaddialog==null){
                    loaddialog=DialogManager.getDialog("正在取消计划",false);
                }
                loaddialog.show(getSupportFragmentManager(),"cancel");
                presenter.cleanplan(planId);
            }
        });
    }

    @Override
    public void toqueryplan_success(QueryPlanResult bean) {
        setViewText(tv_plan_makemoney,bean.getRealServiceFee());
        setViewText(tv_plan_money,bean.getRechargeAmount());
        setViewText(tv_plan_repayment,bean.getPlanAmount());
        setViewText(tv_plan_type,"计划"+bean.getPlanType());
        // The % pattern multiplies by 100 and keeps up to two decimals: a schedule of 0.4567 shows
        // as 45.67% and 0.5 as 50%. setRate receives the same raw value.
        DecimalFormat df=new DecimalFormat("##.##%");
        view_schedule.setText(df.format(bean.getPlanSchedule()));
        view_schedule.setRate(bean.getPlanSchedule());
        // Each date is converted only when present, into year, month and day with Chinese date
        // markers; an empty field leaves the view's current text.
        if (!TextUtils.isEmpty(bean.getAddTime())){
            setViewText(tv_plan_makeplan_time, TimerUtil.stampToDate(bean.getAddTime(),"yyyy年MM月dd日"));
        }
        setViewText(tv_cardno,bean.getCardNo());
        if (!TextUtils.isEmpty(bean.getBillDate())){
            setViewText(tv_billdate, TimerUtil.stampToDate(bean.getBillDate(),"yyyy年MM月dd日"));
        }
        if (!TextUtils.isEmpty(bean.getRepaymentDate())){
            setViewText(tv_repaymentdate, TimerUtil.stampToDate(bean.getRepaymentDate(),"yyyy年MM月dd日"));
        }
    }

    @Override
    public void toqueryplan_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void cleanplan_success(String message) {
        loaddialog.dismiss();
        ToastUtility.showToast(message);
        // sendMyBroadCase runs before finish(), while this activity is still active.
        sendMyBroadCase("MAKEPLANSUCCESS");
        finish();
    }

    @Override
    public void cleanplan_fail(int errorcode, String message) {
        loaddialog.dismiss();
        ToastUtility.showToast(message);
    }

    private void setViewText(TextView viewText, String text){
        viewText.setText(text);
    }
}
