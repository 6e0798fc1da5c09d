/*
 * Stand-in for the Baidu location SDK's listener type (the location SDK is a device service that
 * is not rebuilt here). The stand-in LocationClient delivers its results to this listener.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Receives one location result, on the main thread.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
