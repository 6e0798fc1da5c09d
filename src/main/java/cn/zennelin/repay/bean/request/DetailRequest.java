/*
 * Request holder carrying one bill id, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class DetailRequest {

    private String billId;

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
