/*
 * Checks the state views of StateFragment and StateGroupFragment. Calls made before the view
 * exists are held and applied once it is created, and calls made after removal do nothing harmful.
 * Page puts loading, no-data with a custom button, and recovery into its own root view. Group
 * keeps a separate state for each of two areas in one layout, the toolbar and frameLayout, so a
 * change to one leaves the other alone. Both fragments are added to a themed FragmentActivity with
 * commitNow, so their views exist as soon as the call returns.
 */
package cn.obnodex.repaymodel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obnodex.repaymodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StateFragmentsTest {

    /** Shows loading from onAttach, before its view exists, as MakePlanListFragment does. */
    public static class Page extends StateFragment {
        @Override
        public void onAttach(Context context) {
            // This call comes before super.onAttach, so the fragment has no view yet and the
            // request has to be kept until the view exists.
            showLoading();
            super.onAttach(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initview(View v) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public boolean requestData() {
            return false;
        }
    }

    /** Two areas of one layout: the toolbar and frameLayout. */
    public static class Group extends StateGroupFragment {
        @Override
        public int getLayoutId() {
            // The tests find a toolbar, a backicon inside it and a frameLayout in this layout, and
            // use the toolbar and frameLayout as the two state areas.
            return R.layout.ac_basetoolbar;
        }

        @Override
        public void initview(View v) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public boolean requestData() {
            return false;
        }
    }

    /**
     * Same check as in the activity tests: the last child of the area is a group whose first child
     * is a ProgressBar.
     */
    private static boolean showsLoading(ViewGroup area) {
        View last = area.getChildAt(area.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof ProgressBar;
    }

    private static FragmentActivity host() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, because setup runs onCreate and builds the views.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void pageShowsEarlyLoadingThenNoDataWithItsButtonTextThenContent() {
        FragmentActivity activity = host();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The page's root view is its state area, so the content and the state views are its
        // children.
        ViewGroup frame = (ViewGroup) page.getView();
        View content = frame.findViewById(android.R.id.text1);
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(showsLoading(frame));

        int[] taps = {0};
        // The three-argument form sets the button text as well as the message; the click then runs
        // the given callback once.
        page.showNoData("没有储蓄卡", "新增储蓄卡", () -> taps[0]++);
        Button button = frame.findViewById(R.id.bt_state_renovate);
        assertEquals("新增储蓄卡", button.getText().toString());
        button.performClick();
        assertEquals(1, taps[0]);

        page.recoveryChildView();
        assertEquals(View.VISIBLE, content.getVisibility());
        // Recovery shows the content again and removes the no-data view together with its message.
        assertNull(frame.findViewById(R.id.tv_state_message));

        // After the fragment is gone the calls are only remembered.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        page.showLoading();
        page.showNoData("网络错误", () -> { });
        page.recoveryChildView();
    }

    @Test
    public void groupKeepsOneStatePerAreaAndHoldsCallsMadeBeforeTheView() {
        FragmentActivity activity = host();
        Group group = new Group();
        // This runs before the fragment is added. The expected message appears only after
        // commitNow, once the layout exists.
        group.showNoData(R.id.frameLayout, "暂无计划");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, group).commitNow();
        ViewGroup area = group.getView().findViewById(R.id.frameLayout);
        assertEquals("暂无计划", ((TextView) area.findViewById(R.id.tv_state_message)).getText().toString());

        group.showLoading(R.id.toolbar);
        // Loading in the toolbar hides the backicon, while frameLayout keeps its own no-data view.
        assertFalse(group.getView().findViewById(R.id.backicon).isShown());
        assertNotNull(area.findViewById(R.id.tv_state_message));

        // Recovering the toolbar shows the backicon again and leaves the no-data view in
        // frameLayout in place.
        group.recoveryChildView(R.id.toolbar);
        assertTrue(group.getView().findViewById(R.id.backicon).isShown());
        assertNotNull(area.findViewById(R.id.tv_state_message));

        activity.getSupportFragmentManager().beginTransaction().remove(group).commitNow();
        group.showLoading(R.id.frameLayout);
        group.recoveryChildView(R.id.frameLayout);
    }
}
