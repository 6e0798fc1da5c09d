package cn.obnodex.repaymodel.net.okhttp3.callback;

import android.graphics.Bitmap;

/**
 * Answer of HttpHelper.downloadCodeBitmap, delivered on the main thread.
 */
public interface DownloadBitmapCallback {

    void onComplete(Bitmap bitmap);

    /**
     * errorId: -1 transport error, -2 the body is no image, else the HTTP status.
     */
    void onDownloadFail(int errorId);
}
