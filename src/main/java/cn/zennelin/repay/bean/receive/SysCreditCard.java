/*
 * Read-only card summary with an ID, a bank name and a card number, all strings with getters only.
 */
package cn.zennelin.repay.bean.receive;

/**
 * 信用卡
 */
public class SysCreditCard {

    private String id;
    private String bankName;
    private String cardNo;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
