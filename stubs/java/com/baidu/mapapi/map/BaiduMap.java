/*
 * Stand-in for the Baidu map SDK's BaiduMap: the overlays, centre and zoom level a MapView shows,
 * and the listener told when a marker is tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12;
    private OnMarkerClickListener markerClickListener;
    private MyLocationConfiguration locationConfiguration;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps at once; the Baidu SDK animates to the new status.
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        // Kept but never drawn: this stub shows no own-position layer.
        this.locationConfiguration = configuration;
    }

    boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
