/*
 * Keeps a Baidu map's overlays in step with the option list a subclass builds. showOverlays first
 * clears what this manager drew earlier, then takes the options from createOverlayOptions and adds
 * each to the map, keeping the Overlay it returns. clearOverlays removes those kept overlays and
 * empties both lists. zoomToOverlays fits the view to the kept markers. With a null map, all three
 * methods return at once.
 */
package com.ixlavex.xjtech.activity.signclock;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图图层管理类<br>
 * 百度地图图层管理，子类实现overlay图层的管理
 */
public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    // 百度地图对象
    BaiduMap map = null;
    // overlay选项列表
    private List<OverlayOptions> overlayOptions = null;
    // overlay图层列表
    List<Overlay> overlays = null;

    /**
     * 构造函数
     *
     * @param map 百度地图对象
     */
    public MapOverlayManager(BaiduMap map) {
        this.map = map;
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 创建overlay，子类重写该方法，返回overlay选项列表
     *
     * @return overlay选项列表
     */
    public abstract List<OverlayOptions> createOverlayOptions();

    /**
     * 显示所有图层
     */
    public final void showOverlays() {

        if (map == null) {
            return;
        }
        // Clearing first means a second showOverlays call replaces the earlier overlays instead of
        // drawing them twice.
        clearOverlays();
        if (createOverlayOptions() != null) {
            overlayOptions.addAll(createOverlayOptions());
        }
        for (OverlayOptions overlayOptions : overlayOptions) {
            // The returned Overlay is kept so clearOverlays can remove it and subclasses can check
            // clicks against the overlays list.
            overlays.add(map.addOverlay(overlayOptions));
        }
    }

    /**
     * 清除所有图层
     */
    public final void clearOverlays() {
        if (map == null) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 放大至所有图层
     */
    public void zoomToOverlays() {
        if (map == null) {
            return;
        }
        // With nothing drawn the camera is left as it is.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                // Only marker positions go into the bounds, so other overlay kinds, such as
                // polylines, do not affect the zoom.
                if (overlay instanceof Marker
                        ) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
