package cn.zennelin.detection.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File helpers: the app's download folder and deleting a file by path.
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
}
