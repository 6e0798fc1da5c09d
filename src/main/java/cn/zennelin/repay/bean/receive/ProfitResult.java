/*
 * Serializable profit summary. The today, yesterday and cumulative amounts and the ranking are
 * kept as strings, and the per-item entries are a list of ProfitList. Accessors store and return
 * values without parsing or copying the list.
 */
package cn.zennelin.repay.bean.receive;

import java.io.Serializable;
import java.util.List;

public class ProfitResult implements Serializable {
    /**
     * 今日收益金额
     */
    private String todayProfit;
    /**
     * 昨日收益金额
     */
    private String yesterdayProfit;
    /**
     * 代理商累计收益
     */
    private String grossProfit;
    /**
     * 收益列表
     */
    private List<ProfitList> profitList;

    /**
     * ranking is declared just below its accessors; declaration order does not matter to them.
     */
    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * 排名
     */
    private String ranking;

    public String getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public String getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(String grossProfit) {
        this.grossProfit = grossProfit;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this object.
     */
    public List<ProfitList> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<ProfitList> profitList) {
        this.profitList = profitList;
    }
}
