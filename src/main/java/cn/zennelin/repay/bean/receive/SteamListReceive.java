/*
 * Holder for one entry in a member list: nickname, real name, cumulative profit as BigDecimal, and
 * registration time, join time and activation state as strings. The times are plain text rather
 * than Date, so any ordering or formatting is up to the code that reads them. Accessors read and
 * write the fields directly.
 */
package cn.zennelin.repay.bean.receive;

import java.math.BigDecimal;

public class SteamListReceive {
    private String nickName;//昵称
    private BigDecimal profitFee;//代理商累计收益
    /**
     * The underscore name is kept in both the field and its accessors.
     */
    private String real_name;//名字
    private String registerTime;//注册时间
    private String addTime;//盟主获取下级时间
    /**
     * 激活状态
     */
    private String activationState;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Null until set; callers should check it before any BigDecimal arithmetic.
     */
    public BigDecimal getProfitFee() {
        return profitFee;
    }

    public void setProfitFee(BigDecimal profitFee) {
        this.profitFee = profitFee;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getActivationState() {
        return activationState;
    }

    public void setActivationState(String activationState) {
        this.activationState = activationState;
    }
}
