/*
 * Request holder for a user id, a count, a page and a team type; every field except the user id is
 * an int, and each has its own setter.
 */
package cn.zennelin.repay.bean.request;

public class SteamRequest {

    private String userId;
    private int count;
    private int page;
    private int teamType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }
}
