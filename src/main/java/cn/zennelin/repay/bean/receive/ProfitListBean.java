/*
 * Read-only profit entry: who earned it, the fee as text, and when it was added.
 */
package cn.zennelin.repay.bean.receive;

/**
 * 分润记录
 */
public class ProfitListBean {

    private String avatar;
    private String nickName;
    /**
     * This is a string, so summing entries needs parsing first. Parse to BigDecimal rather than
     * double to keep cents exact.
     */
    private String profitFee;
    private String addTime; //时间戳

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfitFee() {
        return profitFee;
    }

    public String getAddTime() {
        return addTime;
    }
}
