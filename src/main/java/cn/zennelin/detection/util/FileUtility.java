package cn.zennelin.detection.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.obnodex.repaymodel.util.LocImageUtility;

import java.io.File;

/**
 * File helpers: the app's download folder, deleting a file by path, and a camera photo to a file.
 */
public class FileUtility {

    /**
     * The app's own download folder on external storage (inside the FileProvider paths), or its
     * internal files folder when external storage is not available. The folder is created if
     * missing.
     */
    public static String getFileDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Deletes the file at the path; a null path, a missing file or a folder is left alone.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Starts the system camera for a result, saving the photo to a new file under the FileProvider
     * paths (as NewIDCardScanActivity does), and returns that file.
     */
    public static File takePicture(Activity activity, int orientation, int requestCode) {
        // 设置跳转到系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile = LocImageUtility.getCameraLocalPath();
        Uri u;
        // From API 23 a content URI is used; the authority must match the FileProvider declared as
        // packageName + ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            u = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
        } else {
            u = Uri.fromFile(cameraFile);
        }
        intent.putExtra("orientation", orientation);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);// 将拍摄的照片保存到指定URI
        activity.startActivityForResult(intent, requestCode);
        return cameraFile;
    }
}
