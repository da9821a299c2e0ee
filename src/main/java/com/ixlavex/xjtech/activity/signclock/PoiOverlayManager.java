/*
 * Turns a POI search result into at most two marker options for the base class to draw, and passes
 * clicks on those markers to an index-based hook. Each marker carries its POI's position in the
 * result list in a Bundle under "index". onMarkerClick reads that index back and calls
 * onPoiMarkerClick, which returns false unless a subclass overrides it. setPoiResult must be
 * called before showOverlays for any markers to appear.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;
import com.ixlavex.xjtech.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点图层管理类<br>
 * 百度地图图层管理，覆盖父类
 */
public class PoiOverlayManager extends MapOverlayManager {
    // 图层最多显示数
    private static final int MAX_MARKERS = 2;
    // 兴趣点检索结果
    private PoiResult poiResult = null;

    /**
     * 构造函数
     *
     * @param map 百度地图对象
     */
    public PoiOverlayManager(BaiduMap map) {
        super(map);
    }

    /**
     * 设置兴趣点检索结果
     *
     * @param poiResult 兴趣点检索结果
     */
    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    @Override
    public final List<OverlayOptions> createOverlayOptions() {
        // Returning null makes showOverlays add nothing after it has cleared the old overlays.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerOptionsList = new ArrayList<OverlayOptions>();
        // markerCount counts only POIs that have a location, while i is the list index. For POIs
        // [A without location, B, C, D], A is skipped, B and C become markers with indices 1 and
        // 2, and the loop stops before D.
        for (int i = 0, markerCount = 0; i < poiResult.getAllPoi().size() && markerCount < MAX_MARKERS; i++) {
            if (poiResult.getAllPoi().get(i).location == null) {
                continue;
            }
            markerCount++;
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            OverlayOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_bumen)).extraInfo(bundle).position(poiResult.getAllPoi().get(i).location);
            markerOptionsList.add(markerOptions);
        }
        return markerOptionsList;
    }

    /**
     * 获取兴趣点检索结果
     *
     * @return 兴趣点检索结果
     */
    public PoiResult getPoiResult() {
        return poiResult;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // A marker not drawn by this manager, such as one from another manager on the same map,
        // gets false.
        if (!overlays.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            return onPoiMarkerClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * 兴趣点标注的点击事件响应
     *
     * @param index 兴趣点下标
     * @return true-已处理该事件, false-未处理该事件
     */
    public boolean onPoiMarkerClick(int index) {
        return false;
    }
}
