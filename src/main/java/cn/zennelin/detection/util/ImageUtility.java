/*
 * Static helpers for local photos. They decode files downsampled to limit memory, turn them
 * upright from the EXIF orientation read by getBitmapAngle, save bitmaps as files in a folder
 * named by albumName under external storage, and ask the media scanner to index them. Most
 * decoders first decode bounds only, pick an inSampleSize from the size found, then decode again
 * and rotate the result. setNinePathImage builds a framed thumbnail on a background thread and
 * posts it to an ImageView. The one instance method hands URL loading to the shared Universal
 * Image Loader. albumName is static state shared by every saving method.
 */
package cn.zennelin.detection.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import cn.obnodex.repaymodel.util.ToastUtility;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class ImageUtility {
    private DisplayImageOptions defaultOptions;
    /**
     * The library's singleton; showImage initializes it on first use.
     */
    private ImageLoader         imageLoader = ImageLoader.getInstance();
    private static ImageLoader  igLoader;
    private static Context      context;

    /**
     * Folder and file-name prefix for getCameraLocalPath and both saveImageToLocal methods;
     * setImageUtility changes it for all later calls.
     */
    public static String albumName = "id";// 保存到默认相册的名字

    public static void setImageUtility(String albumName1) {
        albumName = albumName1;
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first pass reads only the dimensions into newOpts. If the file does not exist they
        // stay 0, the factor below stays 1 and the second decode yields null.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        File file = new File(srcPath);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        }
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;
        float ww = 480f;

        int be = 1;
        // The factor divides the longer side by 480 for landscape or by 800 for portrait,
        // truncated: 1920x1080 gives 4, and 1080x1920 gives 2 (1920/800 = 2.4). Square images keep
        // factor 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    // 生成本地存储图片的文件
    public static File getCameraLocalPath() {

        // Only builds the name and creates the folder; the file itself is not created. The name
        // has one-second resolution, so two calls within the same second return the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String sTime = formatter.format(curDate);

        File fileAll = new File(Environment.getExternalStorageDirectory(), albumName);// 对应的相册文件
        String strRecordingFilePath = Environment.getExternalStorageDirectory() + "/" + albumName;
        if (!fileAll.exists()) { // 此文件是否存在，若不存在则新建一个
            fileAll.mkdirs();
        }
        String fileName = albumName + "_" + sTime + ".jpg";
        File file = new File(fileAll, fileName);
        return file;
    }
    // 保存图片到本地
    /*
     * 参数说明： bitmap:所要保存的图片 context1:主要是用来通知图库的更新 toast:是否提示保存成功
     */

    public static String saveImageToLocal(Bitmap bitmap, Context context1, boolean toast) {
        // Names the file albumName_yyyyMMddHHmmss.jpg, so a second save in the same second
        // truncates and rewrites the earlier file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String sTime = formatter.format(curDate);

        File fileAll = new File(Environment.getExternalStorageDirectory(), albumName);// +对应的相册文件
        String strRecordingFilePath = Environment.getExternalStorageDirectory() + "/" + albumName;
        if (!fileAll.exists()) { // 此文件是否存在，若不存在则新建一个
            fileAll.mkdirs();
        }
        String fileName = albumName + "_" + sTime + ".jpg";
        File file = new File(fileAll, fileName);
        // A failed write returns null; nothing is announced to the media scanner.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most JPEG detail. A false return from compress is turned into
            // an exception so the partial file is deleted like any other write error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                throw new IOException("compress failed");
            out.flush();
        } catch (Exception e) {
            file.delete();
            return null;
        }
        // The returned path is built from the storage root string and names the file just written.
        String filePath = strRecordingFilePath + "/" + fileName;
        // 通知图库有更新
        try {
            // Scanner and toast errors are only printed; the save already succeeded, so the path
            // is still returned.
            NotifyPhonePicture(context1, filePath);
            if (toast)
            ToastUtility.showToast("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }
    
    //保存为指定名字的图片（用于显示指定图片）
    public static String saveImageToLocal(String pathName,Bitmap bitmap, Context context1, boolean toast){
        File fileAll = new File(Environment.getExternalStorageDirectory(), albumName);// +对应的相册文件
        if (!fileAll.exists()) { // 此文件是否存在，若不存在则新建一个
            fileAll.mkdirs();
        }
        // pathName is used as the full file name, extension included. An existing file is never
        // overwritten: the user is told and an empty string is returned.
        String fileName = pathName;
        File file = new File(fileAll, fileName);
        String filePath = "";
        if(file.exists()) {
            ToastUtility.showToast("您已经保存过此图片");
        }else{
            // A failed write returns "", as nothing was saved.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                    throw new IOException("compress failed");
                out.flush();
            } catch (Exception e) {
                file.delete();
                return filePath;
            }
            filePath = fileAll + "/" + fileName;
            // 通知图库有更新
            try {
                NotifyPhonePicture(context1, filePath);
                if (toast)
                    ToastUtility.showToast("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    public static void NotifyPhonePicture(Context context, String picPath) {

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + picPath)));

    }

    /**
     * Returns null when storage is not mounted or the file can't be written.
     */
    public static File BitmapToFile(Bitmap bm) {
        // A random UUID names the file in the root of external storage, so each call writes a new
        // PNG. PNG is lossless, so the quality value 50 has no effect.
        String name = UUID.randomUUID().toString();
        String fileName = Environment.getExternalStorageDirectory().toString() + "/" + name + ".png";
        File out = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 判断内存卡是否加载
            ToastUtility.showToast("内存卡未加载");
        } else {
            out = new File(fileName);
            if (out.exists())
                out.delete();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                if (!bm.compress(Bitmap.CompressFormat.PNG, 50, fos))
                    throw new IOException("compress failed");
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
                out = null;
            }
        }

        return out;
    }

    // 获得照片的角度
    public static int getBitmapAngle(String path) {
        // Returns 0 when the EXIF data cannot be read or the orientation is undefined, normal or
        // mirrored; only the three pure rotations map to 90, 180 and 270.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.toString();
        }

        int angele = 0;// 角度
        if (exif != null) {
            // 读取图片中相机方向信息
            int direction = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (direction) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angele = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angele = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angele = 270;
                break;
            default:
                break;
            }
        }
        return angele;
    }

    // 纠正角度后的图片
    public static Bitmap ResetBitmapAngle(String bitPath, Bitmap bitmapShow) {
        // Returns null for a null or recycled input. When the EXIF angle is nonzero it returns a
        // new rotated bitmap, and the input is not recycled here.
        Bitmap bitmap = null;

        int angle = getBitmapAngle(bitPath);

        if (null != bitmapShow && !bitmapShow.isRecycled()) {
            if (angle != 0) {// 需要旋转
                Matrix m = new Matrix();
                m.postRotate(angle);
                // A rotation by 90 or 270 swaps width and height, e.g. 400x300 becomes 300x400;
                // filtering smooths the resampled pixels.
                bitmapShow = Bitmap.createBitmap(bitmapShow, 0, 0, bitmapShow.getWidth(),
                        bitmapShow.getHeight(), m, true);
            }

            bitmap = bitmapShow;

            return bitmap;
        } else
            return null;
    }

    /**
     * Callbacks for the first ShowLocalImage: loadSuccess runs after the image is set, and
     * loadFailure runs when the file cannot be decoded.
     */
    public static interface LocalBit {
        void loadSuccess();

        void loadFailure();
    }

    /**
     * @param imageView:展示图片的控件
     * @url：本地图片的路径
     * @model：接口会加载成功和失败时的函数
     */
    public static Bitmap ShowLocalImage(ImageView imageView, String url, LocalBit Model) {
        // Returns the shown bitmap, or null when decoding fails; imageView and Model may be null.
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true; // 只返回图片的长宽
        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
        float realWidth = opt.outWidth;
        float realHeight = opt.outHeight;
        if (realHeight > realWidth)
            realWidth = realHeight;
        // The factor is the longer side divided by 200, truncated, and at least 1. A 4000x3000
        // photo gives 20, and the decoder may round that down to a power of two, giving 16 and
        // about 250 pixels. Images up to 399 pixels get factor 1.
        int scale = (int) (realWidth / (200f));

        if (scale <= 0)
            scale = 1;
        opt.inSampleSize = scale;
        opt.inJustDecodeBounds = false;
        // The angle is read from the file's EXIF data, since the decoder does not apply
        // orientation.
        int angle = getBitmapAngle(url);
        try {
            bitmap = BitmapFactory.decodeFile(url, opt);
            if (bitmap != null) {

                if (angle != 0) {// 需要旋转
                    Matrix m = new Matrix();
                    m.postRotate(angle);
                    bitmap = Bitmap
                            .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                                    true);
                }
                if (null != imageView)
                imageView.setImageBitmap(bitmap);

                if (null != Model)
                Model.loadSuccess();
            } else if (null != Model)
                Model.loadFailure();

        } catch (Exception e) {
            // Exceptions are only logged; the bitmap decoded so far is still returned.
            Log.e("图片错误", e.toString());
        }
        return bitmap;
    }

    /**
     * @param imageView
     *            :展示图片的控件
     * @url：本地图片的路径
     * @failid:加载失败时的默认展示图片
     */
    public static void ShowLocalImage(ImageView imageView, String url, int failid) {
        // imageView must not be null. A failed decode shows the failid drawable, unless failid is
        // -1, which leaves the view unchanged.
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true; // 只返回图片的长宽
        BitmapFactory.decodeFile(url, opt);
        float realWidth = opt.outWidth;
        float realHeight = opt.outHeight;
        if (realHeight > realWidth)
            realWidth = realHeight;
        int scale = (int) (realWidth / (200f));

        if (scale <= 0)
            scale = 1;
        opt.inSampleSize = scale;
        opt.inJustDecodeBounds = false;
        int angle = getBitmapAngle(url);

        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
        if (bitmap != null) {

            if (angle != 0) {// 需要旋转
                Matrix m = new Matrix();
                m.postRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                        true);
            }
            imageView.setImageBitmap(bitmap);
        } else if (failid != -1)
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(failid));

    }

    /**
     * @param imageView
     *            :展示图片的控件
     * @url：本地图片的路径
     * @compare:表示是否对图片进行处理 true可以加快加载
     */
    public static void ShowLocalImage(ImageView imageView, String url, boolean compare) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true; // 只返回图片的长宽
        BitmapFactory.decodeFile(url, opt);
        float realWidth = opt.outWidth;
        float realHeight = opt.outHeight;

        // With compare false the bounds pass is unused and the full-size image is decoded; a
        // failed decode leaves the view unchanged.
        if (compare) {
            if (realHeight > realWidth)
                realWidth = realHeight;
            int scale = (int) (realWidth / (200f));

            if (scale <= 0)
                scale = 1;
            opt.inSampleSize = scale;
        }
        opt.inJustDecodeBounds = false;
        int angle = getBitmapAngle(url);

        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
        if (bitmap != null) {

            if (angle != 0) {// 需要旋转
                Matrix m = new Matrix();
                m.postRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                        true);
            }

            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * 获取图片比例
     * 
     * @param path
     * @return
     */
    public static float getImageRadio(String path) {
        // Returns the long side divided by the short side, so a decodable image gives at least 1:
        // 1920x1080 gives about 1.78. Only dimensions are read, no pixels.
        float radio = 1.0f;
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (height > width) {
                radio = ((float) height) / width;
            } else {
                radio = ((float) width) / height;
            }
        } catch (Exception e) {
            radio = 1.0f;
            e.printStackTrace();
        }
        return radio;
    }

    /**
     * 将bitmap按照宽高进行输出
     * 
     * @param canBig
     *            是否可以放大
     * @param path
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getBitmapWithSize(String path, int width, int height, boolean canBig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inInputShareable = true;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(path, options);
        // 更换宽高
        int newWidth = width;
        int newHeight = height;
        // The decoder works on the stored, unrotated pixels, so for 90 or 270 degree photos the
        // target is swapped before comparing.
        int degree = ImageUtility.getBitmapAngle(path);
        if (degree == 90 || degree == 270) {
            newHeight = width;
            newWidth = height;
        }

        // 取能适合的长宽比
        if (canBig) {
            // canBig divides by the smaller ratio, so the decoded image stays at least as large as
            // the target on one side; otherwise the larger ratio makes it fit within the target.
            // For 4000x3000 into 1000x1000, min gives 3 and max gives 4. A ratio below 1 truncates
            // to 0, which the decoder treats as 1, so nothing is enlarged.
            options.inSampleSize = (int) (Math.min(
                    (((float) options.outWidth) / (float) newWidth),
                    (options.outHeight / (float) newHeight)));
        } else {
            options.inSampleSize = (int) (Math.max(
                    (((float) options.outWidth) / (float) newWidth),
                    (options.outHeight / (float) newHeight)));
        }
        options.inJustDecodeBounds = false;
        Bitmap sourceBm = BitmapFactory.decodeFile(path, options);
        // Rotation comes after sampling and turns the decoded image upright; a null decode passes
        // through as null.
        sourceBm = ResetBitmapAngle(path, sourceBm);
        return sourceBm;

    }

    // 获得本地图片
    public static Bitmap getLocalBitmap(String url) {
        // Uses the same 200-pixel sampling and rotation as ShowLocalImage but returns the bitmap
        // without showing it; it returns null when the file cannot be decoded.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 只返回图片的长宽
        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
        float realWidth = opt.outWidth;
        float realHeight = opt.outHeight;
        if (realHeight > realWidth)
            realWidth = realHeight;
        int scale = (int) (realWidth / (200f));

        if (scale <= 0)
            scale = 1;
        opt.inSampleSize = scale;
        opt.inJustDecodeBounds = false;
        int angle = getBitmapAngle(url);
        bitmap = BitmapFactory.decodeFile(url, opt);
        if (bitmap != null) {
            if (angle != 0) {// 需要旋转
                Matrix m = new Matrix();
                m.postRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                        true);
            }
        }
        return bitmap;
    }

    /**
     * compare false decodes at full resolution; rotation is applied either way.
     */
    public static Bitmap getLocalBitmap(String url, boolean compare) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true; // 只返回图片的长宽
        BitmapFactory.decodeFile(url, opt);
        float realWidth = opt.outWidth;
        float realHeight = opt.outHeight;
        if (compare) {
            if (realHeight > realWidth)
                realWidth = realHeight;
            int scale = (int) (realWidth / (200f));

            if (scale <= 0)
                scale = 1;
            opt.inSampleSize = scale;
        }
        opt.inJustDecodeBounds = false;
        int angle = getBitmapAngle(url);

        Bitmap bitmap = BitmapFactory.decodeFile(url, opt);
        if (bitmap != null) {

            if (angle != 0) {// 需要旋转
                Matrix m = new Matrix();
                m.postRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                        true);
            }

        }
        return bitmap;
    }

    /**
     * 将处理的照片切换成draw格式
     * 
     * @param viewImage
     *            需要显示的imageview
     * @param res
     *            resource文件
     * @param bitShow
     *            需要处理的图片
     * @param resId
     *            小尾巴图
     * @param showSize
     *            显示的最长边
     * @param ratio
     *            标准比例
     */
    public static void setNinePathImage(final ImageView viewImage, final Resources res,
            final Bitmap bitShow, final int resId, final int showSize, final float ratio) {
        // 对图片进行处理
        new AsyncTask<Integer, Integer, Bitmap>() {

            // bitShow is read on the worker thread and must stay unrecycled until the task ends.
            // resId must decode to a nine-patch so that getNinePatchChunk has a chunk to draw
            // with.
            @Override
            protected Bitmap doInBackground(Integer... params) {
                // Runs off the UI thread. The long/short ratio is capped at ratio by shortening
                // the crop box, taken from the middle. Example 1000x400, ratio 2, showSize 200: the
                // crop is 800x400, scaledRatio is 0.25, and the output is 200x100.
                int bitWidth = bitShow.getWidth();
                int bitHeight = bitShow.getHeight();
                float bitRatio;
                if (bitWidth > bitHeight) {
                    bitRatio = (float) bitWidth / (float) bitHeight;
                } else {
                    bitRatio = (float) bitHeight / (float) bitWidth;
                }

                float croupWidth = bitWidth, croupHeight = bitHeight;
                // 需要进行裁剪
                if (bitRatio > ratio) {
                    if (bitWidth > bitHeight) {
                        croupHeight = bitHeight;
                        croupWidth = bitHeight * ratio;
                    } else {
                        croupWidth = bitWidth;
                        croupHeight = bitWidth * ratio;
                    }

                }

                float scaledRatio = showSize / Math.max(croupWidth, croupHeight);
                int showWidth = (int) (croupWidth * scaledRatio);
                int showHeight = (int) (croupHeight * scaledRatio);

                // 背景图
                Bitmap bitBg = BitmapFactory.decodeResource(res, resId);
                // 将图片绘制到背景中
                Bitmap bitCroup = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
                // The first canvas draws the nine-patch as a mask. The SRC_IN mode then keeps
                // photo pixels only where the mask is opaque, so the photo takes the outline of
                // the nine-patch.
                Canvas canvasPicture = new Canvas(bitCroup);
                Paint paintPicture = new Paint();
                Rect rectPicture = new Rect(0, 0, showWidth, showHeight);
                paintPicture.setAntiAlias(true);
                NinePatch patchPicture = new NinePatch(bitBg, bitBg.getNinePatchChunk(), null);
                patchPicture.draw(canvasPicture, rectPicture);
                paintPicture.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // The crop box is centered: for 1000x400 cut to 800x400, croupLeft is 100 and
                // croupTop is 0.
                int croupLeft = (int) ((bitWidth - croupWidth) / 2), croupTop = (int) ((bitHeight - croupHeight) / 2);
                Rect rectCroup = new Rect(croupLeft, croupTop, croupLeft + (int) croupWidth, croupTop + (int) croupHeight);
                canvasPicture.drawBitmap(bitShow, rectCroup, rectPicture, paintPicture);

                // 整体绘制
                Bitmap showImage = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
                // The second canvas draws the nine-patch again as background and places the masked
                // photo inset by 1 pixel on each side, leaving a 1-pixel border of the background
                // visible.
                Canvas canvas = new Canvas(showImage);
                Paint paintBg = new Paint();
                Rect rectbg = new Rect(0, 0, showWidth, showHeight);
                paintBg.setAntiAlias(true);
                NinePatch patch = new NinePatch(bitBg, bitBg.getNinePatchChunk(), null);
                patch.draw(canvas, rectbg);

                Rect rectSolid = new Rect(1, 1, showWidth - 1, showHeight - 1);
                canvas.drawBitmap(bitCroup, rectbg, rectSolid, paintBg);

                // The resource and mask bitmaps are freed here; only showImage leaves the worker.
                bitBg.recycle();
                bitCroup.recycle();
                return showImage;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // Runs on the UI thread, so setting the view is allowed here.
                viewImage.setImageBitmap(result);
            }

        }.execute();
    }

    // 加载图片
    public void showImage(String url, ImageView iv) {

        // Initializes the shared loader with a default configuration on first call. An
        // OutOfMemoryError asks for garbage collection and skips the image, and other exceptions
        // are ignored.
        try {
            if (!imageLoader.isInited())
                imageLoader.init(ImageLoaderConfiguration.createDefault(iv.getContext()));
            imageLoader.displayImage(url, iv, defaultOptions);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {

        }
    }

    // 为所有的图片加载添加点击事件
    public static interface ImageCallBack {

        /**
         * Click callback that receives the tapped position, the view, the bitmap and the whole
         * list of PictureAddBean entries.
         */
        public void ImageClick(int position, ImageView iv, Bitmap bit, ArrayList<PictureAddBean> list);

    }

    /**
     * Pairs a file path with its decoded bitmap; the two are set independently and nothing keeps
     * them in sync.
     */
    public static class PictureAddBean {
        private String path;
        private Bitmap bit;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bitmap getBit() {
            return bit;
        }

        public void setBit(Bitmap bit) {
            this.bit = bit;
        }

    }

    /**
     * Returns null for null input or for bytes that do not decode as an image.
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        if (temp != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
            return bitmap;
        } else {
            return null;
        }
    }

}
