/*
 * Immutable row: the constructor stores the icon ID and name, and only getters read them back.
 */
package cn.zennelin.repay.bean.adapter;

import android.content.Intent;

/**
 * 我的页面、设置页面的列表项
 */
public class MyBean {

    private int iconID;
    private String name;

    public MyBean(int iconID, String name, Intent intent) {
        this.iconID = iconID;
        this.name = name;
    }

    public int getIconID() {
        return iconID;
    }

    public String getName() {
        return name;
    }
}
