/*
 * Write-only request that pairs a mobile number with an image verification code, both with setters
 * only.
 */
package cn.zennelin.repay.bean.request;

public class ClientGetCode {

    private String mobile;
    private String validateCode; //图片验证码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
