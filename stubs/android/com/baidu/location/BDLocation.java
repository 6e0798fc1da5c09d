/*
 * Stand-in for the Baidu location SDK's location result (the location SDK is a device service
 * that is not rebuilt here): the result type and the city, as the stand-in LocationClient fills
 * them.
 */
package com.baidu.location;

public class BDLocation {
    /** 网络定位结果 (a fix from the network). */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private String city;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /**
     * The city name, or null when no address was asked for or none is known.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
