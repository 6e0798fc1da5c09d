package cn.obnodex.repaymodel.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.obnodex.repaymodel.util.VersionUtil;
import cn.obnodex.repaymodel.util.permission.collocation.Api23;

/**
 * Permission checks that answer at once.
 */
public class PermissionUtility {

    /**
     * true when the storage permission is held (always below API 23); otherwise asks for it with
     * PermissionHelper.PERMISSION_CODE and returns false.
     */
    public static boolean readExternalStorage(Activity activity) {
        if (!VersionUtil.isM()
                || ContextCompat.checkSelfPermission(activity, Api23.STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Api23.STORAGE}, PermissionHelper.PERMISSION_CODE);
        return false;
    }
}
