/*
 * Request holder for a user id, a count, a page number and an int type; the caller sets each field
 * separately.
 */
package cn.zennelin.repay.bean.request;

public class SteamArgensRequest {

    private String userId;
    private int count;
    private int page;
    private int type; //4 直销，5 分销

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
