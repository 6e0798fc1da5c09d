/*
 * Reads this package's versionName and the display width and height in pixels from the context.
 */
package cn.obnodex.repaymodel.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号与屏幕尺寸
 */
public class CustomUtility {

    /**
     * The versionName of this package, "" when it can't be read.
     */
    public static String getPackageVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details beyond the basic fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The package was not found, so an empty string goes back instead of the exception.
            return "";
        }
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth(Context context) {
        // Pixels from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
