/*
 * Plain holder for a repayment plan's details: ids, card number, status, BigDecimal amounts and
 * Date timestamps. It has the same core fields as BillQueryReceive but without that class's extra
 * text fields and cardId. Unlike BillQueryReceive it is not Serializable, so it cannot be put into
 * Intent extras as a Serializable. Accessors store and return values directly.
 */
package cn.zennelin.repay.bean.receive;

import java.math.BigDecimal;
import java.util.Date;

public class DetailReceive {
    /**
     * 计划ID
     */
    private String id;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 状态
     */
    private String status;
    /**
     * 计划金额
     */
    private BigDecimal planAmount;
    /**
     * 实际还款金额
     */
    private BigDecimal realRepayAmount;
    /**
     * 实际消费
     */
    private BigDecimal realPayAmount;
    /**
     * 实际手续费
     */
    private BigDecimal realServiceFee;
    /**
     * 账单日期
     */
    private Date billDate;
    /**
     * 添加时间
     */
    private Date addTime;
    /**
     * 计划ID
     */
    private String planId;
    /**
     * 省下资金
     */
    private BigDecimal saveAmount;

    /**
     * id and planId are separate fields, and each setter writes only its own.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Amounts are BigDecimal, so comparisons should use compareTo; equals also compares scale, and
     * 1.0 does not equal 1.00.
     */
    public BigDecimal getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(BigDecimal planAmount) {
        this.planAmount = planAmount;
    }

    public BigDecimal getRealRepayAmount() {
        return realRepayAmount;
    }

    public void setRealRepayAmount(BigDecimal realRepayAmount) {
        this.realRepayAmount = realRepayAmount;
    }


    public BigDecimal getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(BigDecimal realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public BigDecimal getRealServiceFee() {
        return realServiceFee;
    }

    public void setRealServiceFee(BigDecimal realServiceFee) {
        this.realServiceFee = realServiceFee;
    }

    /**
     * java.util.Date is mutable, and this getter returns the stored instance rather than a copy.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    /**
     * addTime has the same shared-reference behaviour as billDate.
     */
    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public BigDecimal getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(BigDecimal saveAmount) {
        this.saveAmount = saveAmount;
    }
}
