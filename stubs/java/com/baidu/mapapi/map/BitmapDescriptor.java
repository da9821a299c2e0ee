/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as its resource id.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    Drawable drawable(Context context) {
        return ContextCompat.getDrawable(context, resourceId);
    }
}
