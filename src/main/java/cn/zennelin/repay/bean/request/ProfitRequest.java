/*
 * Request holder carrying one user id, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class ProfitRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
