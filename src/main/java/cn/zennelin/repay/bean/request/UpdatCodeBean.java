/*
 * Request holder of seven strings: an SMS code, order id, phone, user id, user type, channel id
 * and optype. Each field is set through its own setter, and the class exposes no getters.
 */
package cn.zennelin.repay.bean.request;

public class UpdatCodeBean {

    private String smsCode;
    private String orderId;
    private String phone;
    private String userId;
    private String userType;
    private String channelId;
    private String optype;

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }
}
