/*
 * Write-only login request. The password is stored as passed, and this class does no hashing.
 */
package cn.zennelin.repay.bean.request;

public class ClientLogin {

    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
