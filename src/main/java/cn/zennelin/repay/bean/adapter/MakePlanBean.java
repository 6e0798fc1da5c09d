/*
 * Read-only list-row model with an icon ID, a plan name and a date kept as plain text.
 */
package cn.zennelin.repay.bean.adapter;

public class MakePlanBean {

    private int icon;
    private String planName;
    private String date;

    public int getIcon() {
        return icon;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDate() {
        return date;
    }
}
