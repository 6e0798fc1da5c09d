/*
 * Read-only purchase result. buyNumber and money arrive as strings and must be parsed before any
 * arithmetic.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /userCode/buyCode 的返回
 */
public class CodeBuyBean {

    private String buyNumber;
    private String name;
    private String money;

    public String getBuyNumber() {
        return buyNumber;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
