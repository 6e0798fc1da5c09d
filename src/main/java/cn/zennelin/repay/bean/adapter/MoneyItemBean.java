/*
 * Immutable list row: the constructor sets the image ID, title and description once, and
 * afterwards they are only read.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * 赚钱页的列表项
 */
public class MoneyItemBean {

    private int imageID;
    private String text;
    private String describe;

    /**
     * The arguments are stored as given, and a null string is kept as null.
     */
    public MoneyItemBean(int imageID, String text, String describe) {
        this.imageID = imageID;
        this.text = text;
        this.describe = describe;
    }

    public int getImageID() {
        return imageID;
    }

    public String getText() {
        return text;
    }

    public String getDescribe() {
        return describe;
    }
}
