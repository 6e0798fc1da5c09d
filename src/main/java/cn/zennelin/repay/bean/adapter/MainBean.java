/*
 * Home-page data holder made of two independent lists: items for the card-application section and
 * web links for webviews. The setters store the given lists as they are, and the getters return
 * those same references.
 */
package cn.zennelin.repay.bean.adapter;

import java.util.List;

public class MainBean {
    /***
     * 首页办卡
     */
    private List<MainPhotoBean> supList;
    /***
     * webview链接
     */
    private List<MainWebUrl> urlList;

    public List<MainPhotoBean> getSupList() {
        return supList;
    }

    public void setSupList(List<MainPhotoBean> supList) {
        this.supList = supList;
    }

    public List<MainWebUrl> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<MainWebUrl> urlList) {
        this.urlList = urlList;
    }
}
