/*
 * Request holder for a user id, optype, user type and card id, all strings. Unlike in UpdateBean,
 * optype here is a String rather than an Integer.
 */
package cn.zennelin.repay.bean.request;

public class UpdateMoneyBean {

    private String userId;
    private String optype;
    private String userType;
    private String cardId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
