/*
 * Stand-in for the Baidu location SDK's LocationClientOption: whether GPS is used, the
 * coordinate system of the fixes (gcj02, bd09ll, else the device's wgs84), the interval between
 * fixes in ms (below 1000: one fix only) and whether address fields are wanted.
 */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Here bd09 acts as gcj02; the Baidu SDK gives Mercator metres for it.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
