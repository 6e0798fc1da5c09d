/*
 * Read-only share content: a link, a title, a logo address and body text, exposed only through
 * getters.
 */
package cn.zennelin.repay.bean.receive;

/**
 * /set/softwareShare 的返回
 */
public class SoftShareResult {

    private String url;
    private String title;
    private String logo;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }
}
