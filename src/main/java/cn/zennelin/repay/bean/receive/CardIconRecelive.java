/*
 * Read-only bank info for a card: a logo address, a bank name and a bank code, exposed through
 * getters only.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /card/logo 的返回
 */
public class CardIconRecelive {

    private String bankLogo;
    private String bankName;
    private String bankCode;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
