/*
 * Stand-in for the JPush SDK (not the real library): there is no push service here. It keeps the
 * alias and tags the app registers, so they can be read back. Pushes reach the app's receiver as
 * broadcasts with the actions and extra below (e.g. from a test or adb).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The push's custom JSON payload. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags;

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    /** No effect: there is no push service to log. */
    public static void setDebugMode(boolean debug) {
    }

    /** No effect: there is no push service to connect to. */
    public static void init(Context context) {
    }

    /** The alias last set, or null. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The tags last set, or null. */
    public static synchronized Set<String> getTags() {
        return tags;
    }
}
