/*
 * Full details of one credit card from the server. Every field is text, including the dates and
 * the CVV. name is the only field with a setter, so it is the one value callers can replace after
 * the object is filled.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /credit/selectCardDetails 的返回
 */
public class DetailsBean {

    private String id; //信用卡ID
    private String bankName;
    private String name;
    private String validity;
    private String cvv;
    private String cardNo;
    /**
     * Both dates are strings exactly as received, so parse them before comparing them or doing
     * date math.
     */
    private String repayment_date;
    private String statement_date;
    private String email;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidity() {
        return validity;
    }

    public String getCvv() {
        return cvv;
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

    public String getEmail() {
        return email;
    }
}
