/*
 * A GridLayoutManager that turns auto-measure on as soon as it is built.
 */
package com.ixlavex.xjtech.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures all its cells, so that a picture grid inside a scrolling form shows whole.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // Lets a wrap_content RecyclerView take the height of all its rows instead of a fixed
        // size.
        setAutoMeasureEnabled(true);
    }
}
