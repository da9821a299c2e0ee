/*
 * Stand-in for cn.addapp.pickers.d.DatePicker (the picker library's date picker as one caller
 * names it; the library is not served by any registry here): the same picker as c_2, with its
 * listener types d and c_3.
 */
package cn.addapp.pickers.d;

import android.app.Activity;

public class DatePicker extends c_2 {

    public DatePicker(Activity activity) {
        super(activity);
    }
}
