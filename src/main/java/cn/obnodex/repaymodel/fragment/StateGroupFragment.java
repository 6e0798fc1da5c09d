package cn.obnodex.repaymodel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import cn.obnodex.repaymodel.widget.viewgroup.StateRegion;

/**
 * Pager page with several areas, each with its own loading or no-data state. An area is the
 * ViewGroup with the given id in the fragment's layout. Calls made while there is no view are
 * kept and shown when the view is created.
 */
public abstract class StateGroupFragment extends BaseViewPagerFragment {
    private final SparseArray<StateRegion> regions = new SparseArray<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        for (int i = 0; i < regions.size(); i++) {
            regions.valueAt(i).setRegion(view.findViewById(regions.keyAt(i)));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (int i = 0; i < regions.size(); i++) {
            regions.valueAt(i).setRegion(null);
        }
    }

    private StateRegion region(int id) {
        StateRegion region = regions.get(id);
        if (region == null) {
            region = new StateRegion();
            regions.put(id, region);
            if (getView() != null) {
                region.setRegion(getView().findViewById(id));
            }
        }
        return region;
    }

    public void showLoading(int id) {
        region(id).showLoading();
    }

    public void showNoData(int id, String message) {
        region(id).showNoData(message, null, null);
    }

    public void recoveryChildView(int id) {
        region(id).recoveryChildView();
    }
}
