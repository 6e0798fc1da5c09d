/*
 * Toolbar activity whose layout id is 0 and whose view and data setup hooks have empty bodies.
 */
package cn.zennelin.repay.view;

import android.os.Bundle;

import cn.obnodex.repaymodel.activity.BasicToolBarActivity;

/**
 * TODO<代理分润>
 *
 */
public class AgentShareActivity extends BasicToolBarActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
