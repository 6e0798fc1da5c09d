/*
 * Screen for adding a credit card in two steps. Tapping the code button makes the presenter
 * register the entered card details and send an SMS code, and the reply with the order number,
 * order id and card id is kept in addCard_Success. Saving from either the toolbar or the bottom
 * button sends the typed code with those ids through presenter.conPay. Success broadcasts
 * ADDCARDACTION and closes the screen. Typing a 16 to 19 digit card number also asks the presenter
 * for the bank name, and the presenter is attached in initData() and detached in onDestroy.
 */
package cn.zennelin.repay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.dialog.BasicDialog;
import cn.obnodex.repaymodel.widget.view.edittext.BandCardEditText;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.AddCardCodeRecelive;
import cn.zennelin.repay.manager.mvp.AddCredActivityMVPManager;
import cn.zennelin.repay.presenter.AddCreditActivityPresenter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.TimerDialog;

/**
 * TODO<添加信用卡页面>
 */
public class AddCreditActivity extends BasicToolBarActivity implements AddCredActivityMVPManager.MainView, View.OnClickListener {

    /**
     * Intent extra key for the result code the caller wants back.
     */
    private static final String RESULTKEY = "RESULTKEY";
    /**
     * Defaults to 0 when the extra is missing. It goes to setResult as soon as the SMS step
     * succeeds, not when the card is finally saved.
     */
    private int resultcode;

    private TextView tv_name;
    private TextView tv_id;
    private EditText et_timer;
    private BandCardEditText ed_cardnumber;
    private EditText et_cvv;
    private TextView tv_cardtools;
    private TextView tv_moneytimer;
    private TextView tv_repaytimer;
    private EditText et_mail;
    private EditText et_photo;
    private EditText ed_code;
    private TextView tv_tocode;
    private LinearLayout ll_moneytimer;
    private LinearLayout ll_repaytimer;
    private Button bt_addcredit;

    /**
     * Shown while the SMS request is pending and dismissed in both addCard callbacks.
     */
    private BasicDialog dialog = DialogManager.getDialog("正在发送短信验证码...", false);
    /**
     * Shown while conPay runs and dismissed on either outcome.
     */
    private BasicDialog savedialog = DialogManager.getDialog("正在提交...", false);
    private TimerDialog moneytimerDialog;
    private TimerDialog repaytimerDialog;
    private AddCreditActivityPresenter presenter;

    /**
     * Null until the SMS step succeeds, and saving is refused while it is null.
     */
    private AddCardCodeRecelive addCard_Success;


    /**
     * Builds the launch intent that carries the result code later passed to setResult.
     */
    public static Intent newInitIntent(Context context, int resultcode) {
        Intent intent = new Intent(context, AddCreditActivity.class);
        intent.putExtra(RESULTKEY, resultcode);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_addcredit;
    }

    @Override
    public void initview() {
        setTitle("新增");
        // Behaves the same as the bt_addcredit branch of onClick; both require the SMS step to
        // have finished first.
        setToolbarRight("保存", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addCard_Success == null){
                    ToastUtility.showToast("请先获取短信验证码");
                }else {
                    savedialog.show(getSupportFragmentManager(), "sa");
                    presenter.conPay(toEDText(ed_code),addCard_Success.getOrderSn(),addCard_Success.getOrderId(),addCard_Success.getCardId());
                }
            }
        });
        setToolbarRightTextColor(R.color.addcredit_tvcl);

        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        et_timer = findViewById(R.id.et_timer);
        ed_cardnumber = findViewById(R.id.ed_cardnumber);
        et_cvv = findViewById(R.id.et_cvv);
        tv_cardtools = findViewById(R.id.tv_cardtools);
        tv_moneytimer = findViewById(R.id.tv_moneytimer);
        tv_repaytimer = findViewById(R.id.tv_repaytimer);
        et_mail = findViewById(R.id.et_mail);
        et_photo = findViewById(R.id.et_photo);
        ed_code = findViewById(R.id.ed_code);
        tv_tocode = findViewById(R.id.tv_tocode);
        ll_moneytimer = findViewById(R.id.ll_moneytimer);
        ll_repaytimer = findViewById(R.id.ll_repaytimer);
        bt_addcredit = findViewById(R.id.bt_addcredit);
    }

    /**
     * Returns the trimmed text; toText does the same for a TextView.
     */
    private String toEDText(EditText view) {
        return view.getText().toString().trim();
    }

    private String toText(TextView view) {
        return view.getText().toString().trim();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        resultcode = getIntent().getIntExtra(RESULTKEY, 0);

        // Each picker writes the chosen day straight into its label, and addCard later reads those
        // labels as text.
        moneytimerDialog = TimerDialog.newInstance("请选择账单日");
        moneytimerDialog.setOnTimerItem(new TimerDialog.onTimerItem() {
            @Override
            public void onItem(String timer) {
                tv_moneytimer.setText(timer);
            }
        });

        repaytimerDialog = TimerDialog.newInstance("请选择还款日");
        repaytimerDialog.setOnTimerItem(new TimerDialog.onTimerItem() {
            @Override
            public void onItem(String timer) {
                tv_repaytimer.setText(timer);
            }
        });
    }

    @Override
    protected void initListener() {
        tv_tocode.setOnClickListener(this);
        ll_moneytimer.setOnClickListener(this);
        ll_repaytimer.setOnClickListener(this);
        bt_addcredit.setOnClickListener(this);
        ed_cardnumber.setCardTextWatcher(new BandCardEditText.CardTextWatcher() {
            @Override
            public void afterTextChanged(String string) {
                // The lookup fires only for lengths 16 to 19, so 15 digits do nothing, and every
                // change within that range calls the presenter again.
                if (string.length() >= 16 && string.length() <= 19) {
                    presenter.cardNumber(string);
                }
            }
        });
    }

    @Override
    public void initData() {
        // attr binds this view so the presenter's callbacks land in the methods below; loadUser
        // then fills the name and id labels.
        presenter = new AddCreditActivityPresenter();
        presenter.attr(this);
        presenter.loadUser();
    }

    @Override
    public void loadUser(String name, String ID) {
        tv_name.setText(name);
        tv_id.setText(ID);
    }

    @Override
    public void cardNumber_success(String name, String cardType) {
        // Only the bank name is shown; cardType is not displayed.
        tv_cardtools.setText(name);
    }

    @Override
    public void cardNumber_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void conPay_Success(String text) {
        savedialog.dismiss();
        ToastUtility.showToast(text);
        // The ADDCARDACTION broadcast is sent before finish.
        sendMyBroadCase("ADDCARDACTION");
        finish();
    }

    @Override
    public void conPay_fail(int errorcode, String message) {
        savedialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void countStart(String time) {
        // The presenter drives the countdown, and the code button stays disabled until
        // countFinish.
        tv_tocode.setEnabled(false);
        tv_tocode.setText(time);
    }

    @Override
    public void countFinish(String time) {
        tv_tocode.setEnabled(true);
        tv_tocode.setText(time);
    }

    @Override
    public void addCard_Success(AddCardCodeRecelive addCard_Success) {
        dialog.dismiss();
        // Sets the result code at this point, so the caller receives it even if the final save is
        // never done; the stored ids are what conPay needs.
        setResult(resultcode);
        this.addCard_Success = addCard_Success;
    }

    @Override
    public void addCard_fail(int errorcode, String message) {
        dialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tocode:
                dialog.show(getSupportFragmentManager(),"es");
                // The nine values are passed in the order the presenter's addCard expects. The two
                // day labels hold whatever text they had if a day was never picked.
                presenter.addCard(toText(tv_name), toEDText(et_photo), ed_cardnumber.getEditText(), toEDText(et_timer), toEDText(et_cvv), toEDText(et_mail),
                        toText(tv_id), toText(tv_repaytimer), toText(tv_moneytimer));
                break;
            case R.id.ll_moneytimer:
                moneytimerDialog.show(getSupportFragmentManager(), "mo");
                break;
            case R.id.ll_repaytimer:
                repaytimerDialog.show(getSupportFragmentManager(), "re");
                break;
            case R.id.bt_addcredit:
                if(addCard_Success == null){
                    ToastUtility.showToast("请先获取短信验证码");
                }else {
                    savedialog.show(getSupportFragmentManager(),"sa");
                    presenter.conPay(toEDText(ed_code),addCard_Success.getOrderSn(),addCard_Success.getOrderId(),addCard_Success.getCardId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lose is called only when initData ran and created the presenter.
        if (presenter != null) {
            presenter.lose();
        }
    }
}
