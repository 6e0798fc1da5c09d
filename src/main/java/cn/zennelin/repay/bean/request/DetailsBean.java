/*
 * Pairs a card id with a user id; the caller sets both before the object is sent.
 */
package cn.zennelin.repay.bean.request;

/**
 * /plan/queryplan 的请求
 */
public class DetailsBean {

    private String cardId;
    private String userId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
