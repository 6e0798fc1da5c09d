/*
 * Request holder naming a card by id together with the user id and token, each field set through
 * its own setter.
 */
package cn.zennelin.repay.bean.request;

public class CreditDeleteCard {

    private String userId;
    private String token;
    private String cardId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
