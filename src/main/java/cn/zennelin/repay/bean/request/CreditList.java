/*
 * Request holder for a user id and a token, filled in through its two setters.
 */
package cn.zennelin.repay.bean.request;

public class CreditList {

    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
