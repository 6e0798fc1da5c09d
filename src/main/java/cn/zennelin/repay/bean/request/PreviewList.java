/*
 * Read-only plan entry: the amount and rate as strings, an execution time string and an order
 * type, exposed through getters only.
 */
package cn.zennelin.repay.bean.request;

/**
 * 计划中的一笔
 */
public class PreviewList {

    private String totalAmount;
    private String rate;
    private String excuteTime; //时间戳
    private String orderType; //REPAY 还款，其它为消费

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getRate() {
        return rate;
    }

    public String getExcuteTime() {
        return excuteTime;
    }

    public String getOrderType() {
        return orderType;
    }
}
