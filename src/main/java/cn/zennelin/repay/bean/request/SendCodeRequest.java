/*
 * Request holder carrying one phone number, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class SendCodeRequest {

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
