/*
 * Serializable record of one repayment plan's bill, so it can be put into Intent extras. Money
 * amounts are BigDecimal and dates are java.util.Date, alongside ids, the card number and a status
 * string. It also carries string fields that DetailReceive lacks, namely fee, checkTime,
 * codeState, optype, codeNum and money, plus cardId and realPayAmount. Every accessor reads or
 * writes its field directly, with no validation or conversion.
 */
package cn.zennelin.repay.bean.receive;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BillQueryReceive implements Serializable{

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
     * These text fields start as null and stay null until a setter or a deserializer fills them.
     */
    private String fee=null;
    private String checkTime=null;
    private String codeState=null;
    private String optype=null;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCodeState() {
        return codeState;
    }

    public void setCodeState(String codeState) {
        this.codeState = codeState;
    }





    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    /**
     * codeNum is declared further down; field order in the class has no effect on these accessors.
     */
    public String getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    private String codeNum=null;


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    /**
     * Money kept as a String, unlike the BigDecimal amounts, so any arithmetic needs a conversion
     * first.
     */
    private  String money;



    /**
     * 信用卡ID
     */
    private String cardId;

    /**
     * 实际消费金额
     */
    private BigDecimal realPayAmount;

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
     * BigDecimal keeps exact decimal amounts, e.g. 0.10 + 0.20 equals exactly 0.30, which a double
     * would not give.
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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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
     * Returns the stored Date itself, so a caller that mutates it also changes this bean's value.
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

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

    /**
     * Held as a value like the other amounts; nothing here computes it from the plan or fee
     * amounts.
     */
    public BigDecimal getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(BigDecimal saveAmount) {
        this.saveAmount = saveAmount;
    }
}
