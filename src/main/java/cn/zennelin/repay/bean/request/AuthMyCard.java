/*
 * Write-only request that holds a user ID and a token, set through setters only.
 */
package cn.zennelin.repay.bean.request;

public class AuthMyCard {

    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
