/*
 * Read-only carousel item with getters only, so nothing in this class ever sets its two strings.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * 首页轮播图
 */
public class MainPhotoBean {

    private String picUrl; //图片地址
    private String picHttp; //点击打开的链接

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicHttp() {
        return picHttp;
    }
}
