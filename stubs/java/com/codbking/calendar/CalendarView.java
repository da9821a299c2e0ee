/*
 * Stand-in for com.codbking.calendar.CalendarView (the calendar library is not served by any
 * registry here), written from its callers: one month as a grid of six weeks by seven days, each
 * cell made by the caller's adapter; a tap selects the cell and tells the click listener.
 */
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarView extends ViewGroup {

    /** The day click listener. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private List<CalendarBean> data;
    private CaledarAdapter adapter;
    private OnItemClickListener listener;
    private int selectedPosition = -1;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    void setData(List<CalendarBean> data) {
        this.data = data;
        fill();
    }

    /** Marks the cell of the given day selected, if it is in this month. */
    void select(int year, int month, int day) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CalendarBean bean = data.get(i);
            if (bean.mothFlag == 0 && bean.year == year && bean.moth == month && bean.day == day) {
                setSelectedPosition(i);
            }
        }
    }

    private void setSelectedPosition(int position) {
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            getChildAt(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setSelected(true);
        }
    }

    private void fill() {
        if (adapter == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final CalendarBean bean = data.get(i);
            View old = i < getChildCount() ? getChildAt(i) : null;
            final View cell = adapter.getView(old, this, bean);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            cell.setSelected(i == selectedPosition);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    if (listener != null) {
                        listener.onItemClick(cell, position, bean);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        if (rowHeight == 0) {
            rowHeight = cellWidth;
        }
        int rows = (getChildCount() + 6) / 7;
        setMeasuredDimension(width, resolveSize(rowHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int rows = Math.max(1, (getChildCount() + 6) / 7);
        int rowHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % 7) * cellWidth;
            int top = (i / 7) * rowHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + rowHeight);
        }
    }
}
