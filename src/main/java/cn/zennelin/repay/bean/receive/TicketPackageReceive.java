/*
 * Read-only coupon record: an ID, name, amount, description, and creation and closing times, all
 * as strings.
 */
package cn.zennelin.repay.bean.receive;

/**
 * 券包
 */
public class TicketPackageReceive {

    private String id;
    private String couponName;
    private String couponMoney;
    private String couponInfo;
    private String addTime;
    /**
     * This is a string like addTime, so parse both before checking whether the coupon has closed.
     */
    private String closeTime;

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCloseTime() {
        return closeTime;
    }
}
