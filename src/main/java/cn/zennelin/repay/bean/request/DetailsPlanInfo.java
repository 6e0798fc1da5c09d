/*
 * Request holder for a single id string, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class DetailsPlanInfo {

    private String id; //信用卡ID

    public void setId(String id) {
        this.id = id;
    }
}
