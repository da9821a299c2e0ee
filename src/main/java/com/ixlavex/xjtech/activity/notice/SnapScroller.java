/*
 * Smooth scroller for a RecyclerView that, on reaching the target item, aligns that item's start
 * with the list's start both horizontally and vertically.
 */
package com.ixlavex.xjtech.activity.notice;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class SnapScroller extends LinearSmoothScroller {

    SnapScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // 在来到指定项目后与列表边框的对齐方式
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // 在来到指定项目后与列表边框的对齐方式
        return SNAP_TO_START;
    }
}
