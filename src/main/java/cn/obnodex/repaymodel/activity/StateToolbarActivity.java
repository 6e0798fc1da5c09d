package cn.obnodex.repaymodel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.obnodex.repaymodel.R;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.widget.viewgroup.StateRegion;

/**
 * Toolbar screen whose content area (frameLayout) can show loading or no-data in place of the
 * subclass layout. The state calls only swap views, so they are safe at any point after onCreate,
 * also after onSaveInstanceState.
 */
public abstract class StateToolbarActivity extends BasicToolBarActivity {
    private final StateRegion stateRegion = new StateRegion();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateRegion.setRegion(findViewById(R.id.frameLayout));
    }

    public void showLoading() {
        stateRegion.showLoading();
    }

    /**
     * No-data view with the message only.
     */
    public void showNoData(String message) {
        stateRegion.showNoData(message, null, null);
    }

    /**
     * No-data view with a retry button that calls onClickRenovate.
     */
    public void showNoData(String message, NoDataFragment.OnClickRenovate onClickRenovate) {
        stateRegion.showNoData(message, null, onClickRenovate);
    }

    /**
     * Back to the subclass layout.
     */
    public void recoveryChildView() {
        stateRegion.recoveryChildView();
    }
}
