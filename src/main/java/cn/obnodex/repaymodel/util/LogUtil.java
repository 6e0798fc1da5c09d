/*
 * Error logging that can be switched off for the whole app.
 */
package cn.obnodex.repaymodel.util;

import android.util.Log;

/**
 * 日志，isShow为false时不输出
 */
public class LogUtil {

    /**
     * Public and mutable; output stays on until set false.
     */
    public static boolean isShow = true;

    public static void e(String tag, String msg) {
        if (isShow) {
            Log.e(tag, msg);
        }
    }
}
