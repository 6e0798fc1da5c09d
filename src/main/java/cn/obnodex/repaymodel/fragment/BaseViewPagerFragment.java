package cn.obnodex.repaymodel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.obnodex.repaymodel.fragment.interface_fg.BasicViewPagerFragment;

/**
 * Pager page that loads lazily: requestData() runs once its view is set up and the page is
 * visible (setUserVisibleHint, which a pager may send before the view exists), once per view.
 */
public abstract class BaseViewPagerFragment extends BaseFragment implements BasicViewPagerFragment {
    /**
     * true: the current view has not asked for its data yet. Cleared just before requestData()
     * runs and set again when the view is destroyed.
     */
    protected boolean isIntiiated = true;
    private boolean isViewReady;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isIntiiated = true;
    }

    private void loadIfVisible() {
        if (isViewReady && getUserVisibleHint() && isIntiiated) {
            isIntiiated = false;
            requestData();
        }
    }
}
