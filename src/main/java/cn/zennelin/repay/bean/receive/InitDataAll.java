/*
 * Read-only startup data: an update status with its package address, two display flags and an
 * announcement text.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /init/getInitData 的返回
 */
public class InitDataAll {

    /**
     * This is an int. The two flags below are strings, so compare those with equals instead.
     */
    private int status; //0 最新，1 可更新，2 强制更新
    private String url; //安装包地址
    private String popStatus;
    private String scrollStatus;
    private String content; //公告内容

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getPopStatus() {
        return popStatus;
    }

    public String getScrollStatus() {
        return scrollStatus;
    }

    public String getContent() {
        return content;
    }
}
