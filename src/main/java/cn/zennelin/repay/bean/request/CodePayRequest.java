/*
 * Request holder for a card id, a user id and a user type, all strings set through setters and
 * stored unchanged.
 */
package cn.zennelin.repay.bean.request;

public class CodePayRequest {

    private String cardId;
    private String userId;
    private String userType;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
