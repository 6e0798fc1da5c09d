package cn.obnodex.repaymodel.net.loadimage;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an http(s) or file:// picture into an ImageView (Glide). No fade, so round image views
 * draw the picture too. Nothing is loaded for a screen already destroyed (an answer that arrives
 * after the user left it): Glide refuses those.
 */
public class ImageLoadHelper {

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (isDestroyed(context)) return;
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * placeholder shows while loading, error when the load fails (drawable ids).
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (isDestroyed(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
