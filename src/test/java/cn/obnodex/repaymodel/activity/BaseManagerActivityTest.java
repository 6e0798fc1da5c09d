/*
 * Checks that calling exit on one BaseManagerActivity finishes every activity that is still alive,
 * including one created before it. An activity that was paused, stopped and destroyed beforehand
 * must not be marked as finishing.
 */
package cn.obnodex.repaymodel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.obnodex.repaymodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseManagerActivityTest {

    public static class Screen extends BaseManagerActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Android applies a theme only if it is set before the content is built, so this call
            // comes before super.onCreate.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void exitFinishesEveryLiveActivityButNotDestroyedOnes() {
        ActivityController<Screen> gone = Robolectric.buildActivity(Screen.class).setup();
        // This activity is fully torn down before the others exist, so exit has to skip it; the
        // last assertion checks that it was never asked to finish.
        gone.pause().stop().destroy();
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        second.exit();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(gone.get().isFinishing());
    }
}
