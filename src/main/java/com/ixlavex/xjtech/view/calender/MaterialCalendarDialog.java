/*
 * A dialog built in code that holds a DatePicker set to the given date and an OK button. The
 * button reads the picker, builds a Date, hands it to the listener and closes the dialog.
 * Instances come from getInstance, and the listener may be set at any time before the click.
 */
package com.ixlavex.xjtech.view.calender;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog opened on a given day; 确定 hands the chosen day to the listener and closes.
 */
public class MaterialCalendarDialog extends Dialog {

    public interface OnOkClickLitener {
        void onOkClick(Date date);
    }

    private final DatePicker picker;
    private OnOkClickLitener listener;

    private MaterialCalendarDialog(Context context, Date date) {
        super(context);
        setTitle("选择日期");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        picker = new DatePicker(context);
        // Calendar months are zero-based, as the picker expects, so no conversion is needed.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // clear() zeroes the time fields, so the result is midnight of the chosen day in
                // the default time zone, not the current time of day.
                chosen.clear();
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                // With no listener set, the click only closes the dialog.
                if (listener != null) {
                    listener.onOkClick(chosen.getTime());
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(ok);
        setContentView(layout);
    }

    public static MaterialCalendarDialog getInstance(Context context, Date date) {
        return new MaterialCalendarDialog(context, date);
    }

    public void setOnOkClickLitener(OnOkClickLitener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog; the screens call it the way a dialog fragment is shown, and the tag names
     * nothing here.
     */
    public void show(FragmentManager manager, String tag) {
        show();
    }
}
