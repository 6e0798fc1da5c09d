/*
 * Read-only result of adding a card. Its order serial, order ID and card ID match the names of
 * ConPayBean's setters.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /credit/addCard 的返回，确认绑卡时回传
 */
public class AddCardCodeRecelive {

    private String orderSn;
    private String orderId;
    private String cardId;

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCardId() {
        return cardId;
    }
}
