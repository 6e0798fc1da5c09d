/*
 * Request holder carrying one user id, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class MakePlanRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
