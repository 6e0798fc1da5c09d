/*
 * Reports whether the device runs Android 6.0 (API 23, M) or newer.
 */
package cn.obnodex.repaymodel.util;

import android.os.Build;

public class VersionUtil {

    public static boolean isM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }


}
