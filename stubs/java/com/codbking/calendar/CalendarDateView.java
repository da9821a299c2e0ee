/*
 * Stand-in for com.codbking.calendar.CalendarDateView (the calendar library is not served by any
 * registry here), written from its callers: pages of month grids (CalendarView), swiped month by
 * month, opening on the current month with today selected; the caller's adapter fills the day
 * cells and its listener hears the day taps.
 */
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarDateView extends ViewPager {

    /** Months reachable either side of the current one. */
    private static final int MONTHS_EACH_SIDE = 600;

    private final int thisYear;
    private final int thisMonth;
    private final int today;
    private CaledarAdapter adapter;
    private CalendarView.OnItemClickListener listener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        thisYear = now.get(Calendar.YEAR);
        thisMonth = now.get(Calendar.MONTH) + 1;
        today = now.get(Calendar.DAY_OF_MONTH);
        setAdapter(new MonthPagerAdapter());
        setCurrentItem(MONTHS_EACH_SIDE, false);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setAdapter(adapter);
            }
        }
        requestLayout();
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setOnItemClickListener(listener);
            }
        }
    }

    /** Wraps its height around the month grid when the layout leaves the height open. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); // makes the month pages
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2 * MONTHS_EACH_SIDE + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int months = thisYear * 12 + thisMonth - 1 + position - MONTHS_EACH_SIDE;
            CalendarView page = new CalendarView(container.getContext());
            page.setOnItemClickListener(listener);
            page.setData(CalendarBean.monthGrid(months / 12, months % 12 + 1));
            page.setAdapter(adapter);
            page.select(thisYear, thisMonth, today);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
