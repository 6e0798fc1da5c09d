/*
 * Write-only registration request with a mobile number, password, invite code and two verification
 * codes.
 */
package cn.zennelin.repay.bean.request;

public class ClientRegist {

    private String mobile;
    private String password;
    /**
     * Here code is the image code and validateCode is the SMS code, which is the reverse of
     * ClientResetPwd, so keep them apart.
     */
    private String code; //图片验证码
    private String inviteCode;
    private String validateCode; //短信验证码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
