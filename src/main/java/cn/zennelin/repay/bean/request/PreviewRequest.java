/*
 * Holds the inputs for a plan preview: user and card ids, two BigDecimal amounts, the two dates
 * that bound the repayment period, and a plan type. Getters exist for the card id, the amounts and
 * the dates, while the user id and plan type can only be set. clone gives a shallow copy that
 * shares the BigDecimal and Date objects with the original; BigDecimal is immutable, but a Date
 * changed through setTime shows in both.
 */
package cn.zennelin.repay.bean.request;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * /plan/preview 的请求
 */
public class PreviewRequest implements Serializable, Cloneable {

    private String userId;
    private String cardId;
    private BigDecimal repayment; //还款金额
    private BigDecimal recharge;
    private Date billDate; //还款周期-启
    private Date repaymentDate; //还款周期-末
    private String planType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public BigDecimal getRepayment() {
        return repayment;
    }

    public void setRepayment(BigDecimal repayment) {
        this.repayment = repayment;
    }

    public BigDecimal getRecharge() {
        return recharge;
    }

    public void setRecharge(BigDecimal recharge) {
        this.recharge = recharge;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Date getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Never reached while the class implements Cloneable; wrapping it lets clone drop the
            // checked exception from its signature.
            throw new RuntimeException(e);
        }
    }
}
