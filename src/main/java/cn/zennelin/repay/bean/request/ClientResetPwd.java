/*
 * Write-only reset request with a mobile number, a new password and two verification codes, all
 * set through setters only.
 */
package cn.zennelin.repay.bean.request;

public class ClientResetPwd {

    private String mobile;
    /**
     * The field names swap meaning compared with ClientRegist, so set code from the SMS and
     * validateCode from the image.
     */
    private String code; //短信验证码
    private String password;
    private String validateCode; //图片验证码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
