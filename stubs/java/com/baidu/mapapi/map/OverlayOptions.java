/*
 * Stand-in for the Baidu map SDK's OverlayOptions: the description of something drawn on the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();

    abstract void draw(MapView view, Canvas canvas);
}
