/*
 * Shows short toasts with a stored application context and posts to the main looper when called
 * off the main thread; nothing shows before setToast.
 */
package cn.obnodex.repaymodel.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts over the application context set by setToast; callable from any thread.
 */
public class ToastUtility {

    private static Context context;

    public static void setToast(Context c) {
        // Only the application context is kept, so the static field holds no activity.
        context = c.getApplicationContext();
    }

    public static void showToast(final String message) {
        // On the main thread the toast shows at once; elsewhere it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private static void show(String message) {
        // Before setToast the message is silently dropped.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
