/*
 * Immutable title row: the constructor fixes the title, icon ID and count.
 */
package cn.zennelin.repay.bean.adapter;

/**
 * 我的团队页的标题项
 */
public class SteamtitleBean {

    private String title;
    private int icon;
    /**
     * The count is stored as passed. A count of 0 is kept as it is, and the class does no
     * checking.
     */
    private int count;

    public SteamtitleBean(String title, int icon, int count) {
        this.title = title;
        this.icon = icon;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
