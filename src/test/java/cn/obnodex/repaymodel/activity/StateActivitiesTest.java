/*
 * Exercises the state switching of StateToolbarActivity and StateActivity: loading, no-data with
 * or without a retry button, and recovery to the original content. Each host inflates the
 * one-TextView list item as its content and calls showLoading from initData, so the screen starts
 * in the loading state. The helper showsLoading recognises that state when the area's last child
 * is a group whose first child is a ProgressBar. The second test calls the state methods after the
 * state is saved, after destroy, and on a host that asks for loading early, and passes as long as
 * nothing throws.
 */
package cn.obnodex.repaymodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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
public class StateActivitiesTest {

    /** Shows loading from initData, as the list screens do. */
    public static class ToolbarHost extends StateToolbarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            // The platform list item is a single TextView with id text1, which the tests treat as
            // the content that the state views hide and restore.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initview() {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            showLoading();
        }

        @Override
        public void initData() {
        }
    }

    /** Asks for loading inside BaseActivity.onCreate, before StateActivity has its area. */
    public static class PlainHost extends StateActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initview() {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            showLoading();
        }

        @Override
        public void initData() {
        }
    }

    /**
     * Looks only at the area's last child, because a state view is added after the content. An
     * empty area would pass -1 to getChildAt.
     */
    private static boolean showsLoading(ViewGroup area) {
        View last = area.getChildAt(area.getChildCount() - 1);
        return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof ProgressBar;
    }

    @Test
    public void toolbarContentSwitchesBetweenLoadingNoDataAndContent() {
        ToolbarHost activity = Robolectric.buildActivity(ToolbarHost.class).setup().get();
        // frameLayout is where the toolbar host puts its content and its state views.
        ViewGroup area = activity.findViewById(R.id.frameLayout);
        View content = activity.findViewById(android.R.id.text1);
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(showsLoading(area));

        // Code 258: message only, no button.
        activity.showNoData("暂无数据");
        assertEquals("暂无数据", ((TextView) activity.findViewById(R.id.tv_state_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_state_renovate).getVisibility());
        // One child is the hidden content and the other is the single no-data view, so switching
        // from loading replaced the loading view rather than stacking a second one.
        assertEquals(2, area.getChildCount());

        // A one-element array lets the lambda change the count, because a captured local must be
        // effectively final.
        int[] retries = {0};
        activity.showNoData("网络错误", () -> {
            retries[0]++;
            activity.showLoading();
        });
        Button retry = activity.findViewById(R.id.bt_state_renovate);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("重试", retry.getText().toString());
        // The click runs the callback, which counts the retry and calls showLoading. The loading
        // view then replaces the no-data view, so its message view can no longer be found.
        retry.performClick();
        assertEquals(1, retries[0]);
        assertTrue(showsLoading(area));
        assertNull(activity.findViewById(R.id.tv_state_message));

        activity.recoveryChildView();
        assertEquals(View.VISIBLE, content.getVisibility());
        // After recovery only the content remains in the area.
        assertEquals(1, area.getChildCount());
    }

    @Test
    public void stateCallsAfterSaveOrDestroyAndBeforeTheAreaDoNotThrow() {
        ActivityController<ToolbarHost> controller = Robolectric.buildActivity(ToolbarHost.class).setup();
        ToolbarHost activity = controller.get();
        // Once saveInstanceState has run, the state calls below must still return without
        // throwing, both before and after destroy.
        controller.pause().saveInstanceState(new Bundle()).stop();
        activity.showNoData("网络错误", () -> { });
        activity.recoveryChildView();
        controller.destroy();
        activity.showLoading();
        activity.showNoData("暂无数据");

        PlainHost plain = Robolectric.buildActivity(PlainHost.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(android.R.id.text1).getVisibility());
        // PlainHost has no toolbar area, so its state views go into the window's content view. The
        // loading shown during BaseActivity.onCreate still ends up there.
        assertTrue(showsLoading(plain.findViewById(android.R.id.content)));
        plain.recoveryChildView();
        assertEquals(View.VISIBLE, plain.findViewById(android.R.id.text1).getVisibility());
    }
}
