/*
 * Makes DividerDecoration's package-private four-argument constructor reachable from outside the
 * package, so callers can set the line thickness and colour.
 */
package com.ixlavex.xjtech.utils;

import android.content.Context;

/**
 * A divider of the given size in pixels and colour (an ARGB int).
 */
public class ColoredDividerDecoration extends DividerDecoration {

    public ColoredDividerDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }
}
