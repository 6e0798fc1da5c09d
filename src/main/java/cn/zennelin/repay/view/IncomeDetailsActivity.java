/*
 * Shows the income-details layout under the title 收益详情; it loads no data and sets no listeners.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;
import cn.zennelin.repay.R;

/**
 * 文件描述：收益详情
 */
public class IncomeDetailsActivity extends BasicToolBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.ac_incomedetails;
    }

    @Override
    public void initview() {
        setTitle("收益详情");
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

}
