/*
 * Stand-in for the Baidu map SDK's MarkerOptions: a pin's position, image and extra data.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stores a pin's position, icon and extra data, then draws the pin itself: the icon's bottom
 * centre sits on the point, or a plain filled circle stands in when there is no sized icon.
 */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /** Pins are drawn in the order they were added. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /** The stand-in map has no dragging. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }

    @Override
    void draw(MapView view, Canvas canvas) {
        if (position == null) {
            return;
        }
        PointF point = view.toScreen(position);
        Drawable drawable = icon == null ? null : icon.drawable(view.getContext());
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
            drawable.setBounds((int) point.x - w / 2, (int) point.y - h, (int) point.x + w / 2, (int) point.y);
            drawable.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(point.x, point.y, 10 * view.getResources().getDisplayMetrics().density, paint);
        }
    }
}
