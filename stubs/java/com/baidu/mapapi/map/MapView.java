/*
 * Stand-in for the Baidu map SDK's MapView. There are no map tiles (a renderer and a map server):
 * the view draws its BaiduMap's circles and markers on a plain background, placed by Web Mercator
 * around the map's centre at its zoom level, and a tap near a marker goes to the marker listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Pixels per degree of longitude at the current zoom. */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    PointF toScreen(LatLng point) {
        double scale = scale();
        return new PointF((float) (getWidth() / 2 + (point.longitude - map.center.longitude) * scale),
                (float) (getHeight() / 2 - (mercator(point.latitude) - mercator(map.center.latitude)) * scale));
    }

    float metersToPixels(double meters, double latitude) {
        return (float) (meters / (111320 * Math.cos(Math.toRadians(latitude))) * scale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEFEBE3);
        for (Overlay overlay : map.overlays) {
            overlay.options.draw(this, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger is handled, so this map can't be dragged or pinch-zoomed as the
        // Baidu SDK's can.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float reach = 30 * getResources().getDisplayMetrics().density;
            for (Overlay overlay : new java.util.ArrayList<>(map.overlays)) {
                if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                    PointF point = toScreen(((Marker) overlay).getPosition());
                    if (Math.hypot(point.x - event.getX(), point.y - event.getY()) < reach
                            && map.clickMarker((Marker) overlay)) {
                        return true;
                    }
                }
            }
            performClick();
        }
        return true;
    }
}
