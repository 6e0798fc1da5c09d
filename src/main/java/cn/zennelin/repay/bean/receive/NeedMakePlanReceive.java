/*
 * Read-only card that is waiting for a plan: its bank, card number, repayment and statement dates,
 * plus a day value, all kept as strings.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /plan/queryPlanState 返回的待制定计划的卡
 */
public class NeedMakePlanReceive {

    private String id; //信用卡ID
    private String bankName;
    private String cardNo;
    private String repayment_date;
    private String statement_date;
    /**
     * This is text like the other fields, so parse it before any numeric comparison.
     */
    private String day;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRepayment_date() {
        return repayment_date;
    }

    public String getStatement_date() {
        return statement_date;
    }

    public String getDay() {
        return day;
    }
}
