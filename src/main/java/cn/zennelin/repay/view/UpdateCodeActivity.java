/*
 * Screen for entering an SMS verification code for an order. Three static starters put the phone,
 * order id and channel id in the intent, plus an optional operation type and result code.
 * initData(Bundle) reads them and shows the target phone. initData() creates the presenter that
 * onClick relies on. The get-code button asks the presenter to send a code, and the presenter
 * drives the button's countdown through countStart and countFinish. Confirm submits the entered
 * code with the stored values. On success it shows a toast, sets the result code if one was given,
 * and closes.
 */
package cn.zennelin.repay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.UpdateCodeActivityMVPManager;
import cn.zennelin.repay.presenter.UpdatCodeActivityPresenter;
import cn.zennelin.repay.view.dialog.NumberInputView;

/**
 * 接收短信验证码
 */
public class  UpdateCodeActivity extends BasicToolBarActivity implements UpdateCodeActivityMVPManager.MainView ,View.OnClickListener{

    //提示短信验证码已经发送到的手机号
    private TextView tv_text;
    //短信验证码
    private NumberInputView num_smscode;
    //确定
    private Button bt_confirm;
    //获取短信验证码
    private Button bt_tocode;
    //presenter
    private UpdatCodeActivityPresenter presenter;
    //startActivityForResult的结果码，不等于-1时设置结果
    private int resultCode;
    //订单号
    private String orderId;
    //手机号
    private String phone;
    //交易类型
    private String optype;
    //	通道id
    private String channelid;

    /**
     * Extra keys shared by the starters and initData(Bundle).
     */
    private static final String ORDERID = "ORDERID";
    private static final String RESULTCODE = "RESULTCODE";
    private static final String PHONE = "PHONE";
    //交易类型
    private static final String OPTYPE = "OPTYPE";
    //	通道id
    private static final String CHANNELID = "CHANNELID";


    /**
     * No operation type and no result code, so confirm uses the overload without optype and no
     * result is set.
     */
    public static void newIntent(Context context, String phone, String orderId, String channelid) {
        Intent intent = new Intent(context, UpdateCodeActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CHANNELID, channelid);
        context.startActivity(intent);
    }

    public static void newIntent(Context context, String phone, String orderId, String channelid, String optype) {
        Intent intent = new Intent(context, UpdateCodeActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CHANNELID, channelid);
        intent.putExtra(OPTYPE, optype);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException; resultCode
     * is returned through setResult only after a successful confirm.
     */
    public static void newIntent(Context context, String phone, String orderId, String channelid, String optype, int requestCode, int resultCode) {
        Intent intent = new Intent(context, UpdateCodeActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CHANNELID, channelid);
        intent.putExtra(OPTYPE, optype);
        intent.putExtra(RESULTCODE, resultCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_updatecode;
    }

    @Override
    public void initview() {
        tv_text=findViewById(R.id.tv_text);
        num_smscode=findViewById(R.id.num_smscode);
        bt_confirm=findViewById(R.id.bt_confirm);
        bt_tocode=findViewById(R.id.bt_tocode);
    }

    @Override
    public void initData() {
        setTitle("请输入短信验证码");
        // Both click handlers call this presenter.
        presenter=new UpdatCodeActivityPresenter();
        presenter.attr(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDERID);
        // -1 when started without a result code; toCode_Success then skips setResult.
        resultCode = intent.getIntExtra(RESULTCODE, -1);
        phone = intent.getStringExtra(PHONE);
        optype = intent.getStringExtra(OPTYPE);
        channelid = intent.getStringExtra(CHANNELID);
        // If the PHONE extra is absent, string concatenation shows the text "null" after the
        // prompt.
        tv_text.setText("短信验证码将发送至" + phone);
    }


    @Override
    protected void initListener() {
        bt_confirm.setOnClickListener(this);
        bt_tocode.setOnClickListener(this);
    }
    //请求短信验证接口操作失败
    @Override
    public void toCode_Fail(int errorcode, String message) {
        // On failure the screen stays open so the user can edit the code and confirm again.
        ToastUtility.showToast(message);
    }
    //请求短信验证接口操作成功
    @Override
    public void toCode_Success(String message) {
        // The result code is set before finish so the caller receives it.
        ToastUtility.showToast(message);
        if (resultCode != -1) {
            setResult(resultCode);
        }
        finish();
    }

    //请求短信验证码接口成功
    @Override
    public void sendCode_Success(String message) {
        ToastUtility.showToast(message);
    }
    //请求短信验证码失败
    @Override
    public void sendCode_Fail(int errorcode, String message) {
        // Only a toast; the button's enabled state is left to countStart and countFinish.
        ToastUtility.showToast(message);
    }
    //开始倒计时
    @Override
    public void countStart(String time) {
        // The button is disabled while the countdown runs, so another code cannot be requested;
        // the presenter supplies the label text.
        bt_tocode.setEnabled(false);
        bt_tocode.setText(time);
    }
    //结束倒计时
    @Override
    public void countFinish(String message) {
        // The button is enabled again and shows the presenter's message as its label.
        bt_tocode.setEnabled(true);
        bt_tocode.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                //点击“确定”
                if (TextUtils.isEmpty(optype)) {
                    // The entered digits are converted to text and trimmed before they are sent.
                    presenter.toCode(channelid, phone, num_smscode.getCurrentNumber().toString().trim(), orderId);
                } else {
                    presenter.toCode(channelid, phone, num_smscode.getCurrentNumber().toString().trim(), orderId, optype);
                }
                break;
            case R.id.bt_tocode:
                //点击“获取短信验证码”
                presenter.sendCode(phone);
                break;
            default:
                break;
        }

    }
}
