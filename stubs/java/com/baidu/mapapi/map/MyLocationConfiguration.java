/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the own-position layer is shown.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * Only NORMAL; the Baidu SDK also has FOLLOWING and COMPASS.
     */
    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
