/*
 * Request holder for a user id and a token, each set through its own setter and kept as given.
 */
package cn.zennelin.repay.bean.request;

public class ClientUploadAvatar {

    private String userId;
    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
