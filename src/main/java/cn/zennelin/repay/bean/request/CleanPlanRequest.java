/*
 * Write-only request that holds the ID of one plan.
 */
package cn.zennelin.repay.bean.request;

public class CleanPlanRequest {

    private String planId;

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
