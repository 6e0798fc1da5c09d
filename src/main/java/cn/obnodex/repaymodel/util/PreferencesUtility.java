package cn.obnodex.repaymodel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, chosen by setPreferencesUtility before any other call.
 */
public class PreferencesUtility {

    private static SharedPreferences preferences;

    public static void setPreferencesUtility(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key is absent.
     */
    public static int getPreferencesAsInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void setPreferencesField(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
