/*
 * Swaps the height limit on every measure for an almost unbounded AT_MOST one, so the grid takes
 * its full content height and never scrolls itself.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, so that it can sit inside a scrolling page.
 */
public class ExpandGridView extends GridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 bits a measure spec keeps for
        // the size, so the mode bits are untouched.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
