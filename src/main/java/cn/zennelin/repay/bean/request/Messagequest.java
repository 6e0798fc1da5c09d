/*
 * Request holder for a user id, an int page number and a message type kept as a string, each set
 * through its own setter.
 */
package cn.zennelin.repay.bean.request;

public class Messagequest {

    private String userId;
    private int page;
    private String type; //0 系统消息，1 上级消息

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
