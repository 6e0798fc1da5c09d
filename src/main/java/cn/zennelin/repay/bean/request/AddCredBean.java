/*
 * Write-only request body for adding a credit card. Each field has a setter and no getter, and
 * nothing here checks format, so callers must pass the card number, validity, CVV, identity number
 * and dates already in the form the server accepts.
 */
package cn.zennelin.repay.bean.request;

/**
 * /credit/addCard 的请求
 */
public class AddCredBean {

    /**
     * The naming style is mixed: camelCase userId and cardNo sit next to snake_case user_num and
     * repayment_date. Any keys taken from these field names keep this mixed style.
     */
    private String userId;
    private String phone;
    private String cardNo;
    private String validity;
    private String cvv;
    private String email;
    private String user_num; //身份证号
    private String user_name;
    private String repayment_date;
    private String statement_date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setRepayment_date(String repayment_date) {
        this.repayment_date = repayment_date;
    }

    public void setStatement_date(String statement_date) {
        this.statement_date = statement_date;
    }
}
