package cn.obnodex.repaymodel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local pictures: camera output file, gallery saves, compressed copies for upload. Camera and
 * gallery files go to the public Pictures folder (the FileProvider's external-path).
 */
public class LocImageUtility {

    private static Context context;

    /**
     * Keeps the application context; compressed copies then go to its cache folder.
     */
    public static void setImageUtility(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * A new file for the camera to write to.
     */
    public static File getCameraLocalPath() {
        return new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Lets the media scanner index the picture, so the gallery shows it.
     */
    public static void NotifyPhonePicture(Context context, String path) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    /**
     * Shows the picture at path, scaled down to about the screen width.
     */
    public static void ShowLocImage(String path, ImageView imageView) {
        imageView.setImageBitmap(decode(path, imageView.getResources().getDisplayMetrics().widthPixels));
    }

    /**
     * Writes a JPEG copy of src on a worker thread, lowering the quality (down to 10) until it fits
     * in maxMB megabytes, and hands its path to the callback on the main thread; src itself when it
     * can't be read or written.
     */
    public static void getCompressBitmapPath(final String src, final int maxMB, final PictureCompress compress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = src;
                Bitmap bitmap = decode(src, 1920);
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int quality = 90;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    while (out.size() > maxMB * 1024 * 1024 && quality > 10) {
                        out.reset();
                        quality -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    }
                    File dir = context != null ? context.getCacheDir() : picturesDir();
                    File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
                    if (write(file, out.toByteArray())) {
                        path = file.getPath();
                    }
                }
                final String result = path;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        compress.CompressPath(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Saves the bitmap as a PNG in the Pictures folder; null when it can't be written.
     */
    public static File BitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        File file = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".png");
        return write(file, out.toByteArray()) ? file : null;
    }

    public static String getFilePath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Pictures under the external storage root, the root of the FileProvider's external-path (some
     * hosts, e.g. Robolectric, keep getExternalStoragePublicDirectory outside it).
     */
    private static File picturesDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /**
     * Decodes path with a power-of-two sample size that keeps the width near maxWidth.
     */
    private static Bitmap decode(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean write(File file, byte[] bytes) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public interface PictureCompress {
        /**
         * Called on the main thread with the compressed copy's path.
         */
        void CompressPath(String path);
    }
}
