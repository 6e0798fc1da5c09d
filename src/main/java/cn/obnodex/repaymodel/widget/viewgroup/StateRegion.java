/*
 * Swaps a ViewGroup's content for an inflated loading or no-data view and back again. Each show
 * method records the state and then calls apply. apply removes any previous state view, then
 * either restores the original children or hides them and inflates the layout for the state. The
 * hidden children and their earlier visibilities sit in two parallel lists so recovery can put
 * each one back as it was.
 */
package cn.obnodex.repaymodel.widget.viewgroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnodex.repaymodel.R;
import cn.obnodex.repaymodel.fragment.fragmentlist.NoDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 一块内容区域的状态：内容、加载中或无数据。
 * 加载中和无数据时，区域里原有的子View被隐藏，换上 view_state_loading 或 view_state_nodata；
 * 恢复时移除它们，子View回到隐藏前的可见性。
 * 区域还不存在（或已销毁）时只记下状态，setRegion 时再显示。只在主线程调用。
 */
public class StateRegion {
    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int NO_DATA = 2;

    private int state = CONTENT;
    private String message;
    private String buttonText;
    private NoDataFragment.OnClickRenovate onClickRenovate;

    private ViewGroup region;
    private View stateView;
    /**
     * Parallel to hiddenVisibility: index i holds a child and the visibility it had before it was
     * hidden.
     */
    private final List<View> hiddenViews = new ArrayList<>();
    private final List<Integer> hiddenVisibility = new ArrayList<>();

    /**
     * Binds the area and shows the current state in it; null unbinds (its view is gone).
     */
    public void setRegion(ViewGroup region) {
        this.region = region;
        // The old region's state view and hidden children are forgotten, not restored; their views
        // are taken to be gone.
        stateView = null;
        hiddenViews.clear();
        hiddenVisibility.clear();
        apply();
    }

    public void showLoading() {
        state = LOADING;
        apply();
    }

    /**
     * The button shows only when onClickRenovate is given; a null buttonText gives "重试".
     */
    public void showNoData(String message, String buttonText, NoDataFragment.OnClickRenovate onClickRenovate) {
        state = NO_DATA;
        this.message = message;
        this.buttonText = buttonText;
        this.onClickRenovate = onClickRenovate;
        apply();
    }

    public void recoveryChildView() {
        state = CONTENT;
        apply();
    }

    private void apply() {
        if (region == null) {
            return;
        }
        // Removed first on every apply, so a switch from loading to no-data never leaves two state
        // views.
        if (stateView != null) {
            region.removeView(stateView);
            stateView = null;
        }
        if (state == CONTENT) {
            for (int i = 0; i < hiddenViews.size(); i++) {
                hiddenViews.get(i).setVisibility(hiddenVisibility.get(i));
            }
            hiddenViews.clear();
            hiddenVisibility.clear();
            return;
        }
        // Children are captured only on the first non-content state. On a later switch the list is
        // not empty, so the state view is never recorded and the saved visibilities stay the
        // original ones rather than GONE.
        if (hiddenViews.isEmpty()) {
            for (int i = 0; i < region.getChildCount(); i++) {
                View child = region.getChildAt(i);
                hiddenViews.add(child);
                hiddenVisibility.add(child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(region.getContext());
        if (state == LOADING) {
            stateView = inflater.inflate(R.layout.view_state_loading, region, false);
        } else {
            stateView = inflater.inflate(R.layout.view_state_nodata, region, false);
            ((TextView) stateView.findViewById(R.id.tv_state_message)).setText(message);
            Button button = stateView.findViewById(R.id.bt_state_renovate);
            // Copied to a final local so the click uses the listener from this apply, even if a
            // later call changes the field.
            final NoDataFragment.OnClickRenovate listener = onClickRenovate;
            if (listener != null) {
                button.setVisibility(View.VISIBLE);
                // An empty string gets the same default text as null.
                button.setText(TextUtils.isEmpty(buttonText) ? region.getContext().getString(R.string.state_renovate) : buttonText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRenovate();
                    }
                });
            }
        }
        // Added last, after the hidden children, with the layout params it was inflated with
        // against the region.
        region.addView(stateView);
    }
}
