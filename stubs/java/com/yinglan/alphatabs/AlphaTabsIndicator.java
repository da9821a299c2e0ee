/*
 * Stand-in for com.yinglan.alphatabs.AlphaTabsIndicator of the AlphaTabs library (not served by
 * any registry here), written from its callers: a row of AlphaTabView children (from the layout)
 * bound to a ViewPager; a tap on a tab shows its page and tells the tab listener, a page change
 * selects its tab. Callers use getTabView, getCurrentItemView and removeAllBadge.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {

    private final List<AlphaTabView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabChangedListner listener;
    private int currentItem;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        collectTabs();
        // Only onPageSelected is handled, so tabs switch when a page settles; the library's
        // indicator also fades the two tabs beside the page while it is dragged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    public AlphaTabView getTabView(int tabIndex) {
        collectTabs();
        return tabs.get(tabIndex);
    }

    public AlphaTabView getCurrentItemView() {
        return getTabView(currentItem);
    }

    public void removeAllBadge() {
        collectTabs();
        for (AlphaTabView tab : tabs) {
            tab.removeShow();
        }
    }

    private void collectTabs() {
        if (!tabs.isEmpty()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AlphaTabView) {
                final int index = tabs.size();
                tabs.add((AlphaTabView) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index, false);
                        }
                        if (listener != null) {
                            listener.onTabSelected(index);
                        }
                    }
                });
            }
        }
    }

    private void select(int index) {
        currentItem = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
