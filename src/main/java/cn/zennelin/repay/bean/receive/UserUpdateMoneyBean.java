/*
 * Read-only holder for a phone number, an order ID and a channel ID, all strings.
 */
package cn.zennelin.repay.bean.receive;

public class UserUpdateMoneyBean {

    private String phone;
    private String orderId;
    private String channelId;

    public String getPhone() {
        return phone;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChannelId() {
        return channelId;
    }
}
