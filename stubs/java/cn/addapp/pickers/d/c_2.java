/*
 * Stand-in for cn.addapp.pickers.d.c_2 (the picker library's date picker under its short name; the
 * library is not served by any registry here), written from its callers: the date picker of
 * cn.addapp.pickers.picker.DatePicker, with its pick listener d and wheel listener c_3.
 */
package cn.addapp.pickers.d;

import android.app.Activity;

public class c_2 extends cn.addapp.pickers.picker.DatePicker {

    /** The pick listener under its short name: a(year, month, day). */
    public abstract static class d extends OnYearMonthDayPickListener {
    }

    /** The wheel listener under its short name: a (year), b (month), c (day). */
    public abstract static class c_3 extends OnWheelListener {
    }

    public c_2(Activity activity) {
        super(activity);
    }
}
