/*
 * Holds one user's bank card details as private fields with setters only. None of the values can
 * be read back through this class.
 */
package cn.zennelin.detection.bean;

/**
 * /auth/updateAuthInfo 的请求
 */
public class AuthUpdateAuthInfo {

    private String userId;
    private String bankCard; //银行卡号
    private String bankName;
    private String cardtype; //开户类型
    private String provinceName;
    private String cityName;
    private String bankSonName;
    private String bankSonNum;
    /**
     * Boxed, so it stays null until setFalg is called.
     */
    private Integer falg;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setBankSonName(String bankSonName) {
        this.bankSonName = bankSonName;
    }

    public void setBankSonNum(String bankSonNum) {
        this.bankSonNum = bankSonNum;
    }

    public void setFalg(Integer falg) {
        this.falg = falg;
    }
}
