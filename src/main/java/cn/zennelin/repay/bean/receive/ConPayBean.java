/*
 * Write-only request body with setters only. orderSn, orderId and cardId match
 * AddCardCodeRecelive's getter names, so those values copy across one to one. smsCode is the only
 * value not found in that result.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /credit/conPay 的请求
 */
public class ConPayBean {

    private String orderSn;
    private String orderId;
    private String smsCode;
    private String cardId;

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
