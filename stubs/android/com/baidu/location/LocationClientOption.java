/*
 * Stand-in for the Baidu location SDK's request options (the location SDK is a device service that
 * is not rebuilt here): only whether the address (the city) is wanted.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean isNeedAddress;

    /**
     * Whether results should carry the address, the city included.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
