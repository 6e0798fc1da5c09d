/*
 * Model for one home-page shortcut icon: the constructor sets an image ID and a label, and the
 * label can be changed later through setText.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * 首页快捷图标
 */
public class MainIconBean {

    private int imageID;
    private String text;
    /**
     * The constructor does not set this, so getUrl returns null until setUrl is called.
     */
    private String url;

    public MainIconBean(int imageID, String text) {
        this.imageID = imageID;
        this.text = text;
    }

    public int getImageID() {
        return imageID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
