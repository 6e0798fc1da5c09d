/*
 * Returns the application's display label from the package manager as plain text.
 */
package cn.obnodex.repaymodel.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
