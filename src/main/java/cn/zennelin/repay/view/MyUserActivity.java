/*
 * Account centre screen that shows three text values (phone, name and a type string). initData
 * attaches the presenter and calls countdown, and the presenter sends the values back through
 * loadCodeBitmap, which writes them into the three views.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;
import android.widget.TextView;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.zennelin.repay.R;
import cn.zennelin.repay.manager.mvp.MyUserActivityMVPManager;
import cn.zennelin.repay.presenter.MyUserActivityPresenter;

public class MyUserActivity extends BasicToolBarActivity implements MyUserActivityMVPManager.MainView {
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_is;

    private MyUserActivityPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_myuser;
    }

    @Override
    public void initview() {
        setTitle("帐号中心");
        tv_phone = findViewById(R.id.tv_phone);
        tv_name = findViewById(R.id.tv_name);
        tv_is = findViewById(R.id.tv_is);
    }

    @Override
    public void initData() {
        presenter = new MyUserActivityPresenter();
        presenter.attr(this);
        // The result arrives through loadCodeBitmap, not as a return value.
        presenter.countdown();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadCodeBitmap(String phone, String name, String type) {
        tv_phone.setText(phone);
        tv_name.setText(name);
        tv_is.setText(type);
    }
}
