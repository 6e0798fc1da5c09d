/*
 * Read-only pair of link address and page title, with getters only.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * 首页快捷图标的链接
 */
public class MainWebUrl {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
