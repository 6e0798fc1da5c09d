/*
 * Password-reset screen built from four inputs: the account or phone number, an image captcha, an
 * SMS code and a new password. At start the presenter fetches the captcha bitmap, and tapping the
 * image fetches a new one. Tapping tv_tocode sends the phone and captcha to codeRequest. On
 * success the presenter's countdown drives countStart and countFinish, which disable the link
 * while showing the remaining time and then enable it again. Confirm sends all four trimmed inputs
 * to modifyRequest, and a success closes the screen.
 */
package cn.zennelin.repay.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.ForgotPassWordActivityMVPManager;
import cn.zennelin.repay.presenter.ForgotPassWordActivityPresenter;

/**
 * 文件描述：忘记密码
 */
public class ForgotPassWordActivity extends BasicToolBarActivity implements ForgotPassWordActivityMVPManager.MainView, View.OnClickListener {
    private ForgotPassWordActivityPresenter presenter;

    private EditText et_imcode;
    private EditText et_photo;
    private EditText et_code;
    private EditText et_newpassword;

    private ImageView im_code;

    private TextView tv_tocode;
    private Button bt_confirm;

    @Override
    public int getLayoutId() {
        return R.layout.ac_forgotpassword;
    }

    @Override
    public void initview() {
        setTitle("忘记密码");

        et_photo = findViewById(R.id.et_photo);
        et_code = findViewById(R.id.et_code);
        et_newpassword = findViewById(R.id.et_newpassword);
        et_imcode = findViewById(R.id.et_imcode);
        im_code = findViewById(R.id.im_code);
        tv_tocode = findViewById(R.id.tv_tocode);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter=new ForgotPassWordActivityPresenter();
        presenter.attr(this);
        // The first captcha loads here, so the image appears without a tap.
        presenter.loadCodeBitmap();
    }

    @Override
    protected void initListener() {
        im_code.setOnClickListener(this);
        tv_tocode.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }




    @Override
    public void loadCodeBitmap_success(Bitmap bitmap) {
        im_code.setImageBitmap(bitmap);
    }

    @Override
    public void loadCodeBitmap_fail(int errorcode) {
        ToastUtility.showToast("图形验证码加载失败");
    }

    @Override
    public void codeRequest_success(String message) {
        // An empty server message skips the toast, but the countdown still starts.
        if (!TextUtils.isEmpty(message)) {
            ToastUtility.showToast(message);
        }
        // The countdown starts only after the code request succeeds, so a failed request leaves
        // the link enabled for another try.
        presenter.countdown();
    }

    @Override
    public void codeRequest_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void modify_password_success(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtility.showToast(message);
        }
        finish();
    }

    @Override
    public void modify_password_fail(int errorcode, String message) {
        ToastUtility.showToast(message);
    }

    @Override
    public void countStart(String time) {
        // The link stays disabled while counting, so no second code request can be sent until
        // countFinish runs.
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
        switch (v.getId()) {
            case R.id.bt_confirm://修改密码
                // No checks are made here. The trimmed strings, empty ones included, go straight
                // to the presenter, which reports problems through modify_password_fail.
                String  accountInput= et_photo.getText().toString().trim();
                String  pictureInput= et_imcode.getText().toString().trim();
                String  codeInput= et_code.getText().toString().trim();
                String  passInput= et_newpassword.getText().toString().trim();
                presenter.modifyRequest(accountInput, pictureInput, codeInput, passInput);
                break;
            case R.id.im_code://读取图形验证码
                presenter.loadCodeBitmap();
                break;
            case R.id.tv_tocode://请求验证码
                String phone = et_photo.getText().toString().trim();
                 // This reuses the pictureInput local declared in the bt_confirm case, because all
                 // switch cases share one scope.
                 pictureInput= et_imcode.getText().toString().trim();
                presenter.codeRequest(phone, pictureInput);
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
