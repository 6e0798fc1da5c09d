/*
 * LitePal model for the signed-in user, stored as a row in the local table. The fields from the
 * login response are read-only here. Only authStatus, bankCardStatus, expressPhone and
 * expressPassword have setters, so they are the values that can change on the device after login,
 * such as a finished identity check or a newly bound card.
 */
package cn.zennelin.repay.bean.db;

import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * /client/login 返回的用户信息，登录后保存在本地。
 */
public class SysUser extends DataSupport {

    private String userId; //用户ID
    /**
     * This is an ordinary String column, so saving this object also writes the token to the local
     * database.
     */
    private String accessToken;
    private int status; //0 正常，1 锁定
    /**
     * The codes are strings, so a second-level agent is tested with "21".equals(getUserType()),
     * not with an int comparison.
     */
    private String userType; //11 普通会员，12 体验代理，20/21/22 三/二/一级代理
    private int authStatus; //实名认证：0 未认证，1 审核中，2 通过，3 失败
    private int bankCardStatus; //结算卡：0 未绑定，1 已绑定
    private String realName;
    private String idCard;
    private String nickName;
    private String avatar;
    private List<String> msgTags; //推送标签，不存入本地表
    private String expressPhone; //登录手机号（本地）
    private String expressPassword; //加密后的登录密码（本地）

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    /**
     * A setter changes only this object. LitePal stores the new value only when save or update is
     * called on it.
     */
    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(int bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getMsgTags() {
        return msgTags;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public String getExpressPassword() {
        return expressPassword;
    }

    public void setExpressPassword(String expressPassword) {
        this.expressPassword = expressPassword;
    }
}
