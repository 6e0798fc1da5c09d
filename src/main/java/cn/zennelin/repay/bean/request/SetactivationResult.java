/*
 * Request holder pairing a user id with an activation code, each set through its own setter.
 */
package cn.zennelin.repay.bean.request;

public class SetactivationResult {

    private String userId;
    private String activationcode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setActivationcode(String activationcode) {
        this.activationcode = activationcode;
    }
}
