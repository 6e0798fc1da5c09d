/*
 * Stand-in for the UMeng share SDK (not the real library): the SDK's entry object. There is no
 * share service here, so it holds nothing to release.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void release() {
    }
}
