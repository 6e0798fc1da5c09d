/*
 * Stand-in for the UMeng share SDK (not the real library): a picture to share, from a path or
 * URL or from a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final String url;
    private final int resId;
    private String title;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
