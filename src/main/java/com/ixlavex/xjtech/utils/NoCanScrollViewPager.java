/*
 * A ViewPager that ignores all touch input, so pages change only when code selects them.
 */
package com.ixlavex.xjtech.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the user cannot swipe: pages change only through setCurrentItem (the tabs).
 */
public class NoCanScrollViewPager extends ViewPager {

    public NoCanScrollViewPager(Context context) {
        super(context);
    }

    public NoCanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods leaves every event to the parent and the
        // children, so a swipe never moves the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes jump straight to the page, without the smooth-scroll animation.
        super.setCurrentItem(item, false);
    }
}
