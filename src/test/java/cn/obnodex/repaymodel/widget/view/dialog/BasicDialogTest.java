/*
 * Checks that BasicDialog can be dismissed before it was ever shown without throwing. A shown
 * dialog takes the width from getDialogWidth and leaves the fragment manager when it is dismissed.
 */
package cn.obnodex.repaymodel.widget.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicDialogTest {

    public static class Host extends BasicDialog {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initview(View view) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        /**
         * The name keeps its spelling because it overrides the base method of the same name.
         */
        @Override
        protected int getDialogHeght() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected int getDialogWidth() {
            // 300 pixels, which the test later reads back from the window's attributes.
            return 300;
        }
    }

    @Test
    public void dismissIsSafeBeforeShowAndClosesAShownDialog() {
        new Host().dismiss();
        new Host().dismissAllowingStateLoss();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host dialog = new Host();
        dialog.show(activity.getSupportFragmentManager(), "d");
        // Idling runs the pending transaction, so the dialog and its window exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, dialog.getDialog().getWindow().getAttributes().width);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After the dismiss transaction runs, the tag d no longer finds a fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("d"));
    }
}
