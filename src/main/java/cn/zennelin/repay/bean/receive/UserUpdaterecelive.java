/*
 * Read-only pair of a user ID and a user type. Both are strings, so compare them with equals.
 */
package cn.zennelin.repay.bean.receive;

/**
 * 推送附加数据：用户类型变更
 */
public class UserUpdaterecelive {

    private String userId;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
