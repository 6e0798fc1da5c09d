/*
 * Read-only contact entry. Check getType before using account, because what account holds depends
 * on the type.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /service/managers 返回的客服
 */
public class CustomerServiceBean {

    private int type; //1 客服热线
    private String account;

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }
}
