/*
 * Stand-in for com.codbking.calendar.CaledarAdapter, the cell adapter of the calendar library (not
 * served by any registry here), written from its callers: it makes or refills the view of one day
 * cell.
 */
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {

    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
