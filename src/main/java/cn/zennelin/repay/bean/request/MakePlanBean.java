/*
 * Read-only plan: an id, the service fee kept as a string, and the list of PreviewList entries.
 * The class has getters only, so it never sets these fields itself.
 */
package cn.zennelin.repay.bean.request;

import java.util.List;

/**
 * /plan/preview、/plan/queryhistoryplan 返回的计划
 */
public class MakePlanBean {

    private String id; //计划ID
    private String realServiceFee;
    private List<PreviewList> orders;

    public String getId() {
        return id;
    }

    public String getRealServiceFee() {
        return realServiceFee;
    }

    public List<PreviewList> getOrders() {
        return orders;
    }
}
