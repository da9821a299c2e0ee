/*
 * Stand-in for the Baidu map SDK's CoordinateConverter: converts a point from common (GCJ-02)
 * coordinates to Baidu's BD-09 ones.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        COMMON
    }

    private LatLng point;

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /**
     * Ignores the type and always converts as from COMMON, unlike the Baidu SDK, which converts
     * from the type given.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        if (point == null) {
            return null;
        }
        double x = point.longitude, y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
