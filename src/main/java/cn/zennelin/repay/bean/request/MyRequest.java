/*
 * Request holder for a user id and a user type, both strings set through setters.
 */
package cn.zennelin.repay.bean.request;

public class MyRequest {

    private String userId;
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
