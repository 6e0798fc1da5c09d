/*
 * Carries an integer authorization status and a message; an unset status reads 0 and an unset
 * message reads null.
 */
package cn.zennelin.detection.bean;

public class ProBean {
    private int authStatus;

    private String msg;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
