/*
 * Asks for runtime permissions from API 23 (M) on, and does nothing on older versions, where
 * install-time grants apply. Each isHavePM first checks the version through isversion, then checks
 * one permission with ContextCompat and, if it is not granted, calls
 * ActivityCompat.requestPermissions. The answer arrives later in the activity's
 * onRequestPermissionsResult under PERMISSION_CODE.
 */
package cn.obnodex.repaymodel.util.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionHelper {

    /**
     * Request code the activity must match in onRequestPermissionsResult; it is public and not
     * final, so it can be reassigned.
     */
    public static int PERMISSION_CODE = 110;

    @TargetApi(Build.VERSION_CODES.M)
    public void isHavePM(Context context, String permissiontext) {
        if (isversion()) {
            int num = ContextCompat.checkSelfPermission(context, permissiontext);
            if (num != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to AppCompatActivity, so passing any other context throws
                // ClassCastException.
                ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{permissiontext}, PERMISSION_CODE);
            }
        }


    }

    @TargetApi(Build.VERSION_CODES.M)
    public void isHavePM(Context context, String permissiontext, String[] permissiont) {
        if (isversion()) {
            int num = ContextCompat.checkSelfPermission(context, permissiontext);
            if (num != PackageManager.PERMISSION_GRANTED) {
                // Only permissiontext decides whether to ask, but the whole permissiont array is
                // requested.
                ActivityCompat.requestPermissions((AppCompatActivity) context, permissiont, PERMISSION_CODE);
            }
        }

    }

    public boolean isversion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

}
