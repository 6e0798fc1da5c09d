/*
 * Request holder for a user id, an optype and an activation code. Because optype is a boxed
 * Integer, it stays null when it is never set.
 */
package cn.zennelin.repay.bean.request;

/**
 * /userCode/selectUsercodeInfo 的请求
 */
public class UpdateBean {

    private String userId;
    private Integer optype;
    private String activationcode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOptype(Integer optype) {
        this.optype = optype;
    }

    public void setActivationcode(String activationcode) {
        this.activationcode = activationcode;
    }
}
