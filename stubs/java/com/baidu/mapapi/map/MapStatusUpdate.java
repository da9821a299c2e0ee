/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre, zoom level or box to show.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    LatLng target;
    float zoom = Float.NaN;
    LatLngBounds bounds;

    void applyTo(BaiduMap map) {
        if (bounds != null) {
            map.center = bounds.getCenter();
            double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                    bounds.northeast.latitude - bounds.southwest.latitude);
            // the level at which the box spans about two 256-pixel tiles
            map.zoom = (float) Math.max(3, Math.min(19, Math.log(360 / Math.max(span, 0.0001)) / Math.log(2) - 1));
        }
        if (target != null) {
            map.center = target;
        }
        if (!Float.isNaN(zoom)) {
            map.zoom = zoom;
        }
    }
}
