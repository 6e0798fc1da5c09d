/*
 * Stand-in for the UMeng share SDK (not the real library): keeps the app keys the app sets for
 * each platform. Nothing is shared with them, since there is no share service here.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, List<String>> KEYS = new EnumMap<SHARE_MEDIA, List<String>>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String appSecret) {
        List<String> keys = Arrays.asList(appId, appSecret);
        KEYS.put(SHARE_MEDIA.WEIXIN, keys);
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        List<String> keys = Arrays.asList(appId, appKey);
        KEYS.put(SHARE_MEDIA.QQ, keys);
        KEYS.put(SHARE_MEDIA.QZONE, keys);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, Arrays.asList(appKey, appSecret, redirectUrl));
    }

    /** The keys last set for the platform, in the order given, or null when none were set. */
    public static synchronized List<String> getKeys(SHARE_MEDIA platform) {
        return KEYS.get(platform);
    }
}
