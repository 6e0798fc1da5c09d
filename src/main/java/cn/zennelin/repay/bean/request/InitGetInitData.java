/*
 * Carries two strings, the user's current version and a device type, through plain getters and
 * setters; both stay null until set.
 */
package cn.zennelin.repay.bean.request;

public class InitGetInitData {

    private String curVersion;  //当前用户版本号
    private String deviceType; //设备类型

    public String getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
