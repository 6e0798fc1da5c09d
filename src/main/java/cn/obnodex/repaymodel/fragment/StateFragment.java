package cn.obnodex.repaymodel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;
import cn.obnodex.repaymodel.widget.viewgroup.StateRegion;

/**
 * Pager page whose layout can be replaced by a loading or no-data view. The layout is wrapped in a
 * FrameLayout that holds the state views. State calls made before the view exists show once it is
 * created; calls after it is destroyed only change the state kept for a new view.
 */
public abstract class StateFragment extends BaseViewPagerFragment {
    private final StateRegion stateRegion = new StateRegion();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (content.getLayoutParams() != null) {
            frame.setLayoutParams(content.getLayoutParams());
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateRegion.setRegion(frame);
        return frame;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stateRegion.setRegion(null);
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

    /**
     * The button reads buttonText instead of "重试".
     */
    public void showNoData(String message, String buttonText, NoDataFragment.OnClickRenovate onClickRenovate) {
        stateRegion.showNoData(message, buttonText, onClickRenovate);
    }

    public void recoveryChildView() {
        stateRegion.recoveryChildView();
    }
}
