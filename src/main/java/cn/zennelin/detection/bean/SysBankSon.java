/*
 * Holds a bank branch number and name. The setters trim their input and keep null as null, and the
 * getters turn null into "", so callers never get null back.
 */
package cn.zennelin.detection.bean;

/**
 * @describe 银行支行信息
 */

public class SysBankSon {
    /**
     * bankSonNum : 银行支行号
     */

    private String bankSonNum;

    /**
     * bankSonName : 银行支行名
     */

    private String bankSonName;

    public String getBankSonNum() {
        return bankSonNum == null ? "" : bankSonNum;
    }

    public void setBankSonNum(String bankSonNum) {
        this.bankSonNum = bankSonNum == null ? null : bankSonNum.trim();
    }

    public String getBankSonName() {
        return bankSonName == null ? "" : bankSonName;
    }

    public void setBankSonName(String bankSonName) {
        this.bankSonName = bankSonName == null ? null : bankSonName.trim();
    }
}
