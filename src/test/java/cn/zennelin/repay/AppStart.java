/*
 * Drives the app under Robolectric from its launcher intent to the main screen and saves a
 * numbered PNG of every screen it passes. The loop in start builds each activity the previous one
 * launched, lets it run through idle, and photographs it. Guide, login and main screens get
 * scripted input; any other screen is only photographed before its successor is awaited. The shots
 * counter is the one piece of shared state, giving file names in capture order.
 */
package cn.zennelin.repay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import cn.zennelin.repay.view.GuidePageActivity;
import cn.zennelin.repay.view.LoginActivity;
import cn.zennelin.repay.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test: run it with -Dtest=AppStart). Robolectric is the app's
 * host here: it starts the manifest's application class and launcher activity against the stub
 * server, lets the splash run, follows the screens the app opens, logs in as a seeded user and
 * shows the four tabs, and saves a PNG of each screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ServerTestBase {
    /**
     * Relative to the working directory the test runs in.
     */
    private static final File SCREENS = new File("target/screens");
    private int shots;

    @Test
    public void start() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // open builds the activity through setup and then idles 1500 ms.
        Activity screen = open(launch);
        // Adds looper time so the splash's delayed work can run before the first picture.
        idle(2500);
        shot(screen, "splash");
        while (screen != null) {
            // A null here means no new screen appeared within the wait, so the walk ends where it
            // is.
            Intent next = waitForNext(screen);
            if (next == null) break;
            screen = open(next);
            shot(screen, screen.getClass().getSimpleName());
            if (screen instanceof GuidePageActivity) {
                // The guide: page to the last page and tap "立即体验".
                android.support.v4.view.ViewPager pager = screen.findViewById(R.id.vpGuidePage);
                // Starts at page 1 because page 0 was already shot under the class name just
                // above.
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i);
                    idle(300);
                    shot(screen, "GuidePage" + i);
                }
                screen.findViewById(R.id.btNowExperience).performClick();
            } else if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.et_name)).setText(USER);
                ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
                screen.findViewById(R.id.bt_login).performClick();
            } else if (screen instanceof MainActivity) {
                showTabs(screen);
                // Main is the last stop; without the break the loop would wait out the full
                // timeout for a screen that never comes.
                break;
            }
        }
        System.out.println("AppStart: " + shots + " screens saved in " + SCREENS.getAbsolutePath());
    }

    private void showTabs(Activity main) throws IOException {
        android.view.ViewGroup tabs = main.findViewById(R.id.tg_tabview);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // Two seconds per tab lets each tab's content load before its picture is taken.
            idle(2000);
            shot(main, "MainActivity-tab" + i);
        }
    }

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle(1500);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, since a launched class that cannot
            // be loaded leaves nothing to open.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen run (timers, animations, HTTP answers) until it opens another one. */
    private static Intent waitForNext(Activity screen) {
        // 300 rounds of 50 ms give each screen up to 15 seconds of looper time to launch its
        // successor.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Screens of the host (e.g. the permission request) have no component here.
            if (next != null && next.getComponent() != null) return next;
            idle(50);
        }
        return null;
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        try {
            // Real time, capped at 50 ms, lets other threads finish and post back; idle(2500)
            // advances the looper 2500 ms but sleeps only 50. The second idle then runs whatever
            // they posted.
            Thread.sleep(Math.min(millis, 50));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    private void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Done before drawing so finished fade-ins are painted at full opacity.
        clearEndedAnimations(root);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out by hand at the display size so it has a size
        // when drawn off-screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        // The pre-increment numbers files from 01, e.g. the third capture of the login screen is
        // 03-LoginActivity.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: " + file);
    }

    /** A hand-drawn frame has drawing time 0, which would draw a finished fade-in as transparent. */
    private static void clearEndedAnimations(View view) {
        // Running animations are left alone; only ones that have ended are cleared.
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearEndedAnimations(group.getChildAt(i));
        }
    }
}
