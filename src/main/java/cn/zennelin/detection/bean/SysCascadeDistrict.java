/*
 * One region entry with an id and a display name, both read-only here.
 */
package cn.zennelin.detection.bean;

/**
 * 省市区
 */
public class SysCascadeDistrict {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
