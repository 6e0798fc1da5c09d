/*
 * Collects runtime permission names, one per permission group, as full android.permission strings
 * ready for checkSelfPermission or requestPermissions.
 */
package cn.obnodex.repaymodel.util.permission.collocation;

/**
 * 权限常量
 */
public interface Api23 {
    String CALENDAR = "android.permission.READ_CALENDAR";

    String CAMERA = "android.permission.CAMERA";

    String CONTACTS = "android.permission.READ_CONTACTS";

    String LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    String MICROPHONE = "android.permission.RECORD_AUDIO";

    String PHONE = "android.permission.CALL_PHONE";

    String SENSORS = "android.permission.BODY_SENSORS";

    String SMS = "android.permission.SEND_SMS";

    String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
}
