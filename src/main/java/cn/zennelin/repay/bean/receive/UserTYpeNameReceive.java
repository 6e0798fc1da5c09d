/*
 * Read-only wrapper for one user type name string.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /userCode/getUtypeName 的返回
 */
public class UserTYpeNameReceive {

    private String userTypeName;

    public String getUserTypeName() {
        return userTypeName;
    }
}
