/*
 * Request holder for a single id string, set through its only setter.
 */
package cn.zennelin.repay.bean.request;

public class DetailsHistoryBean {

    private String id; //计划ID

    public void setId(String id) {
        this.id = id;
    }
}
