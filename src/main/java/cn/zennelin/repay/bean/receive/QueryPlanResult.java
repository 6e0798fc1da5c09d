/*
 * Read-only plan summary. The amounts, type, card number and times arrive as strings, and the
 * progress is the only numeric field.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /plan/queryplan、/plan/queryhistoryplan 的返回
 */
public class QueryPlanResult {

    /**
     * The fee, recharge and plan amounts are strings, so parse them, for example to BigDecimal,
     * before any arithmetic.
     */
    private String realServiceFee;
    private String rechargeAmount;
    private String planAmount;
    private String planType;
    /**
     * This is a double fraction: 0.25 means a quarter done, and multiplying by 100 gives 25
     * percent.
     */
    private double planSchedule; //进度 0~1
    private String addTime; //时间戳
    private String billDate; //时间戳
    private String repaymentDate; //时间戳
    private String cardNo;

    public String getRealServiceFee() {
        return realServiceFee;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public String getPlanType() {
        return planType;
    }

    public double getPlanSchedule() {
        return planSchedule;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getCardNo() {
        return cardNo;
    }
}
