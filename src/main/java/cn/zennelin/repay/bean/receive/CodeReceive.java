/*
 * Activation code from the server, plus a display mask that stays null until setCiphertextcode is
 * called.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /userCode/myCodeList 返回的激活码
 */
public class CodeReceive {

    private String activationcode;
    private String ciphertextcode; //显示用的掩码，本地生成

    public String getActivationcode() {
        return activationcode;
    }

    public String getCiphertextcode() {
        return ciphertextcode;
    }

    /**
     * The value is stored as given, and nothing here checks that it matches activationcode.
     */
    public void setCiphertextcode(String ciphertextcode) {
        this.ciphertextcode = ciphertextcode;
    }
}
