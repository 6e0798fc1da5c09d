/*
 * Request holder for a user id, an int page and count, and an int style, all set through setters
 * and kept as given.
 */
package cn.zennelin.repay.bean.request;

public class ShareProfitRequest {

    private String userId;
    private int page;
    private int count;
    private int style;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
