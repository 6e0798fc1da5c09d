package cn.obnodex.repaymodel.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One global timer on the main thread; a new countTextView replaces the running one.
 */
public class CountDownUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable task;

    /**
     * allTime > 0: counts down; onStart(remaining, intervalSec) right away with allTime, then every
     * intervalSec seconds, and onEnd once nothing remains. allTime <= 0: onStart(elapsed, intervalSec)
     * every intervalSec seconds until stop().
     */
    public static void countTextView(final int allTime, final int intervalSec, final TimerListener listener) {
        stop();
        listener.onCreate();
        task = new Runnable() {
            private int current = allTime > 0 ? allTime : intervalSec;

            @Override
            public void run() {
                if (allTime > 0 && current <= 0) {
                    task = null;
                    listener.onEnd();
                    return;
                }
                listener.onStart(current, intervalSec);
                current += allTime > 0 ? -intervalSec : intervalSec;
                if (task == this) {
                    handler.postDelayed(this, intervalSec * 1000L);
                }
            }
        };
        if (allTime > 0) {
            handler.post(task);
        } else {
            handler.postDelayed(task, intervalSec * 1000L);
        }
    }

    /**
     * Stops the timer without onEnd.
     */
    public static void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    public interface TimerListener {
        void onCreate();

        /**
         * current: seconds left (countdown) or seconds elapsed (endless); second: the interval.
         */
        void onStart(int current, int second);

        void onEnd();
    }
}
