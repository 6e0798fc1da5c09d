/*
 * Withdrawal screen: on start it asks the presenter for the amount not yet withdrawn and for the
 * user's bound bank card, and shows both. The button opens a progress dialog and starts the
 * withdrawal, and both withdrawal callbacks close that dialog. On success the amount is fetched
 * again and the INCOMESUCCESS broadcast is sent so other screens can react.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.widget.view.textview.BandCardTextView;
import cn.zennelin.repay.R;
import cn.zennelin.repay.bean.receive.SysUserAuth;
import cn.zennelin.repay.bean.receive.ToInComeBean;
import cn.zennelin.repay.manager.mvp.MyToInComeActivityMVPManager;
import cn.zennelin.repay.presenter.MyToInComeActivityPresenter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

public class MyToInComeActivity extends BasicToolBarActivity implements MyToInComeActivityMVPManager.MainView, View.OnClickListener {
    /**
     * Built once with the activity object and shown again on every button tap.
     */
    private MProgressCircleDialog progressDialog = DialogManager.getDialog("正在提现", false);

    private TextView tv_myincome;
    private BandCardTextView tv_card;
    private Button bt_toincome;

    private MyToInComeActivityPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_mytoincome;
    }

    @Override
    public void initview() {
        setTitle("我要提现");
        tv_myincome = findViewById(R.id.tv_myincome);
        tv_card = findViewById(R.id.tv_card);
        bt_toincome = findViewById(R.id.bt_toincome);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        presenter = new MyToInComeActivityPresenter();
        presenter.attr(this);
        // Two independent requests whose results come back through separate success and fail
        // callbacks.
        presenter.getnotDrawMoney();
        presenter.authMyCard();
    }

    @Override
    protected void initListener() {
        bt_toincome.setOnClickListener(this);
    }

    @Override
    public void toInComeSuccess(String message) {
        progressDialog.dismiss();
        // Fetches the balance again so the shown amount reflects the completed withdrawal.
        presenter.getnotDrawMoney();
        ToastUtility.showToast(message);
        // Action name that other screens receive after a successful withdrawal.
        sendMyBroadCase("INCOMESUCCESS");
    }

    @Override
    public void toInComeFail(int errorcode, String message) {
        progressDialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void authMyCard_success(SysUserAuth sysUserAuth) {
        tv_card.setText(sysUserAuth.getBankCard());
    }

    @Override
    public void authMyCard_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void getnotDrawMoneySuccess(ToInComeBean bean) {
        // The fee is joined with the currency suffix, so a fee of 100 is shown as 100元.
        tv_myincome.setText(String.valueOf(bean.getFee() + "元"));
    }

    @Override
    public void getnotDrawMoney_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_toincome:
                progressDialog.show(getSupportFragmentManager(), "tomoney");
                // The withdrawal is started with an empty string as its only argument.
                presenter.toInCome("");
                break;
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
