/*
 * Read-only counts for three levels. As ints they default to 0 when never set, so a missing count
 * reads as zero.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /my/getTeamCount、/my/getAgReCount 的返回
 */
public class SteamListCountRequest {

    private int oneCount;
    private int twoCount;
    private int threeCount;

    public int getOneCount() {
        return oneCount;
    }

    public int getTwoCount() {
        return twoCount;
    }

    public int getThreeCount() {
        return threeCount;
    }
}
