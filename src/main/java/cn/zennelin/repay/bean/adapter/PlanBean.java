/*
 * Read-only plan record from the server. Every field is text, the status included, so numeric
 * codes must be compared as strings.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * /plan/queryall 返回的计划
 */
public class PlanBean {

    private String id; //计划ID
    private String cardId;
    private String cardNo;
    /**
     * For example, a paused plan arrives as "2", so test it with "2".equals(getStatus()), not with
     * an int comparison.
     */
    private String status; //0 进行中，1 完成，2 暂停，3 结束
    private String repaymentDate; //时间戳
    private String planType;

    public String getId() {
        return id;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStatus() {
        return status;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getPlanType() {
        return planType;
    }
}
