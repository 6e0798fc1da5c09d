/*
 * Request holder for a user id and an int state filter, both set through setters.
 */
package cn.zennelin.repay.bean.request;

public class CodeListBean {

    private String userId;
    private int state; //0 未使用，1 已使用

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
