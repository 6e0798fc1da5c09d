/*
 * Passes screen size and app name queries on to CustomUtility and AppUtils, so both give identical
 * answers.
 */
package cn.obnodex.repaymodel.util;

import android.content.Context;

/**
 * 屏幕尺寸与应用名
 */
public class ScreenUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth(Context context) {
        return CustomUtility.getWindowWidth(context);
    }

    /**
     * 屏幕高度(px)
     */
    public static int getWindowHeight(Context context) {
        return CustomUtility.getWindowHeight(context);
    }

    public static String getAppName(Context context) {
        // Same label lookup as AppUtils.
        return AppUtils.getAppName(context);
    }
}
