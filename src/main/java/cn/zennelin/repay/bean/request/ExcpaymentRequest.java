/*
 * Request holder for a user id, card id and plan id, plus a coupon flag and a coupon code. The
 * flag and the code are set independently, and nothing here ties one to the other.
 */
package cn.zennelin.repay.bean.request;

public class ExcpaymentRequest {

    private String userId;
    private String cardId;
    private String planId;
    private boolean hasCoupon;
    private String couponCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
