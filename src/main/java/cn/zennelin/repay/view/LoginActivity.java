/*
 * Login screen, opened from the intro. initData(Bundle) attaches the presenter, asks it for stored
 * credentials (answered through isHaveUserData) and passes it the app's package version; an update
 * answer comes back through downLoadApk, which shows UpdateDialog. initData() runs the permission
 * checks. The login button shows a progress dialog and calls presenter.login. On success it opens
 * MainActivity and finishes; on failure it dismisses the dialog and shows a toast. The two text
 * links open the forgot-password and registration screens.
 */
package cn.zennelin.repay.view;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.obnodex.repaymodel.util.CustomUtility;
import cn.obnodex.repaymodel.util.ToastUtility;
import cn.obnodex.repaymodel.util.permission.PermissionHelper;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.LoginActivityMVPManager;
import cn.zennelin.repay.presenter.LoginActivityPresenter;
import cn.zennelin.repay.view.dialog.DialogManager;
import cn.zennelin.repay.view.dialog.MProgressCircleDialog;
import cn.zennelin.repay.view.dialog.UpdateDialog;

/**
 * 文件描述：登录
 */
public class LoginActivity extends BasicToolBarActivity implements View.OnClickListener, LoginActivityMVPManager.MainView {

    private LoginActivityPresenter presenter;

    private Button bt_login;
    private TextView tv_password;
    private TextView tv_tocreate;

    private EditText et_name;
    private EditText et_password;

    /**
     * One dialog instance is made with the activity and reused for every attempt. onClick shows
     * it, and each login callback must dismiss it.
     */
    private MProgressCircleDialog progressDialog=DialogManager.getDialog("正在登录...", false);

    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void inittoolbar(final Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.ablue));
    }

    @Override
    public void initview() {
        setTitle("登录", R.color.white, false);
        // No back arrow is shown, because the intro screen finishes before opening this one.
        isShowBack(false);

        tv_password = findViewById(R.id.tv_password);
        tv_tocreate = findViewById(R.id.tv_tocreate);

        bt_login = findViewById(R.id.bt_login);

        et_name = findViewById(R.id.et_name);
        et_password = findViewById(R.id.et_password);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new LoginActivityPresenter();
        presenter.attr(this);
        presenter.initData();
        presenter.loadInitData(CustomUtility.getPackageVersion(getApplicationContext()));

    }

    @Override
    public void initData() {
        // Four checks follow, each for one permission, and each passes the same list of all four
        // permissions.
        PermissionHelper helper=new PermissionHelper();

        helper.isHavePM(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        });

        helper.isHavePM(this,Manifest.permission.CAMERA,new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        });

        helper.isHavePM(this,Manifest.permission.CALL_PHONE,new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        });

        helper.isHavePM(this,Manifest.permission.ACCESS_FINE_LOCATION,new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        });
    }

    @Override
    protected void initListener() {
        tv_password.setOnClickListener(this);//忘记密码
        tv_tocreate.setOnClickListener(this);//去注册
        bt_login.setOnClickListener(this);//登录

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_login:
                String name = et_name.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The dialog is shown before the request starts. Both login_success and login_fail
                // dismiss it, so any new result path must do the same.
                progressDialog.show(getSupportFragmentManager(), "s");
                presenter.login(name, password);
                break;
            case R.id.tv_password:
                goAcitvity(ForgotPassWordActivity.class);
                break;
            case R.id.tv_tocreate:
                goAcitvity(CreateUserActivity.class);
                break;
        }
    }

    @Override
    public void login_success() {
        progressDialog.dismiss();
        goAcitvity(MainActivity.class);
        // Finishing means back from MainActivity does not return to login.
        finish();
    }

    @Override
    public void login_fail(int errorcode, String message) {
        progressDialog.dismiss();
        ToastUtility.showToast(message);
    }

    @Override
    public void isHaveUserData(boolean isHave, String name, String password) {
        // The fields are filled only when the presenter reports saved data; otherwise they stay as
        // laid out.
        if (isHave) {
            et_name.setText(name);
            et_password.setText(password);
        }
    }

    @Override
    public void downLoadApk(String url , boolean isD) {
        // isD picks the dialog's first argument, 2 when true and 1 when false, and both use the
        // same url.
        if(isD){
            UpdateDialog.newInstance(2,url).show(getSupportFragmentManager(),null);
        }else{
            UpdateDialog.newInstance(1,url).show(getSupportFragmentManager(),null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter exists only once initData(Bundle) has run; the check covers an earlier
        // destroy.
        if (presenter != null) {
            presenter.lose();
        }
    }
}
