package cn.obnodex.repaymodel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.widget.viewgroup.StateRegion;

/**
 * BaseActivity whose whole content (android.R.id.content) can show loading or no-data in place of
 * the layout. Calls made from initData(Bundle), before onCreate has finished, show once it has.
 */
public abstract class StateActivity extends BaseActivity {
    private final StateRegion stateRegion = new StateRegion();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateRegion.setRegion(findViewById(android.R.id.content));
    }

    public void showLoading() {
        stateRegion.showLoading();
    }

    public void showNoData(String message) {
        stateRegion.showNoData(message, null, null);
    }

    public void showNoData(String message, NoDataFragment.OnClickRenovate onClickRenovate) {
        stateRegion.showNoData(message, null, onClickRenovate);
    }

    public void recoveryChildView() {
        stateRegion.recoveryChildView();
    }
}
