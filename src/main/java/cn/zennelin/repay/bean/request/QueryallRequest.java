/*
 * Request holder for a user id and a type code kept as a string.
 */
package cn.zennelin.repay.bean.request;

public class QueryallRequest {

    private String userId;
    private String type; //1 计划，2 激活码，3 提现

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
