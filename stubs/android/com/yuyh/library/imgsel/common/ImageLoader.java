/*
 * Stand-in for the yuyh image selector library (not the real library): how the app loads a
 * picture into an ImageView.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
