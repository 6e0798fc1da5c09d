/*
 * Runs the sign-up screen. initview creates the presenter and fetches a picture captcha, initData
 * looks up the input views, and initListener routes their clicks to onClick. onClick reads the
 * trimmed inputs and hands them to the presenter, either to ask for a verification code or to
 * submit the registration. Results come back through the _success and _fail callbacks, which show
 * toasts, swap the captcha image or drive the code button countdown. One progress dialog, built
 * with the activity, is shown on submit and closed by either registration callback; success also
 * finishes the screen.
 */
package cn.zennelin.repay.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.configure.RequestUrl;
import cn.zennelin.repay.manager.mvp.CreateUserActivityMVPManager;
import cn.zennelin.repay.presenter.CreateUserActivityPresenter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;

public class CreateUserActivity extends BasicToolBarActivity implements CreateUserActivityMVPManager.MainView,View.OnClickListener{

    private EditText et_phone;
    private EditText et_imcode;
    private EditText et_code;
    private EditText ed_password;
    private EditText ed_comcode;
    private TextView tv_tocode;
    private ImageView im_code;
    private Button bt_tocreate;
    private CreateUserActivityPresenter presenter;
    private TextView tv_service;
    private TextView tv_tologin;
    private TextView tv_nocode;
    /**
     * Built once per activity and reused for every submit; register_success and register_fail both
     * dismiss it.
     */
    private MProgressCircleDialog progressDialog =DialogManager.getDialog("正在注册...",false);

    @Override
    public int getLayoutId() {
        return R.layout.ac_createuser;
    }

    @Override
    public void initview() {
        setTitle("注册");
        presenter=new CreateUserActivityPresenter();
        presenter.attr(this);
        presenter.loadCodeBitmap();
    }

    /**
     * initListener sets listeners on these views, so it relies on this lookup having run first.
     */
    @Override
    public void initData() {
        et_phone = findViewById(R.id.et_phone);
        et_imcode = findViewById(R.id.et_imcode);
        et_code = findViewById(R.id.et_code);
        ed_password = findViewById(R.id.ed_password);
        ed_comcode = findViewById(R.id.ed_comcode);
        tv_tocode = findViewById(R.id.tv_tocode);
        im_code = findViewById(R.id.im_code);
        bt_tocreate = findViewById(R.id.bt_tocreate);
        tv_service = findViewById(R.id.tv_service);
        tv_tologin = findViewById(R.id.tv_tologin);
        tv_nocode = findViewById(R.id.tv_nocode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        tv_tocode.setOnClickListener(this);
        im_code.setOnClickListener(this);
        bt_tocreate.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_nocode.setOnClickListener(this);
        tv_tologin.setOnClickListener(this);
    }

    @Override
    public void loadCodeBitmap_success(Bitmap bitmap) {
        im_code.setImageBitmap(bitmap);
    }

    /**
     * errorcode is not shown to the user; a fixed message is shown instead, and tapping the image
     * requests a new captcha through onClick.
     */
    @Override
    public void loadCodeBitmap_fail(int errorcode) {
        ToastUtility.showToast("图形验证码加载失败");
    }

    @Override
    public void codeRequest_success(String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void codeRequest_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    /**
     * The dialog opened in onClick is closed and the screen ends once registration is reported
     * done.
     */
    @Override
    public void register_success(String message) {
        progressDialog.dismiss();
        ToastUtility.showToast(message);
        finish();
    }

    @Override
    public void register_fail(int errorcode, String message) {
        progressDialog.dismiss();
        ToastUtility.showToast(message);
    }

    /**
     * Called with the remaining time. The code button stays disabled, so no new code can be
     * requested, until countFinish enables it again and shows its message.
     */
    @Override
    public void countStart(String time) {
        tv_tocode.setEnabled(false);
        tv_tocode.setText(time);
    }

    @Override
    public void countFinish(String message) {
        tv_tocode.setEnabled(true);
        tv_tocode.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tocode://请求验证码
                // The phone number and picture captcha are sent as typed, only trimmed; no checks
                // happen here.
                String accountInput1 = et_phone.getText().toString().trim();
                String pictureInput1 = et_imcode.getText().toString().trim();
                presenter.codeRequest(accountInput1,pictureInput1);
                break;
            case R.id.im_code://获取图形验证码
                presenter.loadCodeBitmap();
                break;
            case R.id.bt_tocreate://提交注册请求
                String accountInput = et_phone.getText().toString().trim();
                String pictureInput = et_imcode.getText().toString().trim();
                String codeInput = et_code.getText().toString().trim();
                String passInput = ed_password.getText().toString().trim();
                String inviteCode = ed_comcode.getText().toString().trim();
                // The dialog is shown before the request, so a callback, however fast, finds it
                // open to dismiss.
                progressDialog.show(getSupportFragmentManager(),"s");
                presenter.registRequest(accountInput,pictureInput,codeInput,passInput,inviteCode);
                break;
            case R.id.tv_service://服务协议
                // Both links open WebActivity on a fixed page address from RequestUrl. The first
                // is the service agreement; the second explains how to get an activation code.
                WebActivity.newIntent(this,"服务协议", RequestUrl.MY_REGAGREEMENT);
                break;
            case R.id.tv_nocode:
                WebActivity.newIntent(this,"获取激活码", RequestUrl.MY_GETINVITE);
                break;
            case R.id.tv_tologin:
                // This link does nothing but finish the screen.
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null) {
            presenter.lose();
        }
    }
}
