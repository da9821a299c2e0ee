/*
 * Stand-in for com.codbking.calendar.b_2, the cell adapter of the calendar library (not served by
 * any registry here), written from its callers: it makes or refills the view of one day cell.
 * Callers override it as a(...) or as getView(...).
 */
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public abstract class b_2 {

    public View a(View convertView, ViewGroup parentView, d bean) {
        return getView(convertView, parentView, bean);
    }

    public View getView(View convertView, ViewGroup parentView, d bean) {
        return convertView;
    }
}
