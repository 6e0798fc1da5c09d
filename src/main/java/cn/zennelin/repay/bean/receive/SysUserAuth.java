/*
 * Settlement card data. bankCard, bankName and settlement_card are read-only, while realName and
 * idCard are write-only, with setters but no getters. Because it is Serializable, it can pass
 * through Java serialization, for example in a Bundle.
 */
package cn.zennelin.repay.bean.receive;

import java.io.Serializable;

/**
 * /auth/myCard 返回的结算卡
 */
public class SysUserAuth implements Serializable {

    private String bankCard;
    private String bankName;
    private String settlement_card;
    private String realName;
    private String idCard;

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSettlement_card() {
        return settlement_card;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
