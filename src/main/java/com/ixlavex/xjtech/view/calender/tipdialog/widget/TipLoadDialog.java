/*
 * Shows the message as a coloured text dialog with a mark in front, and closes it two seconds
 * after show.
 */
package com.ixlavex.xjtech.view.calender.tipdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A short tip that closes itself after two seconds: type 2 is a success (green), 3 a failure (red).
 */
public class TipLoadDialog extends Dialog {

    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_FAIL = 3;

    public TipLoadDialog(Context context, String message, int type) {
        super(context);
        TextView text = new TextView(context);
        // Any type other than TYPE_SUCCESS gets the failure mark and colour.
        text.setText((type == TYPE_SUCCESS ? "\u2714 " : "\u2716 ") + message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 36, 48, 36);
        text.setBackgroundColor(type == TYPE_SUCCESS ? 0xFF2E7D32 : 0xFFC62828);
        setContentView(text);
    }

    @Override
    public void show() {
        super.show();
        // The Handler binds to the calling thread's looper, so show must run on a thread that has
        // one. The isShowing check skips the dismiss if the dialog was already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2000);
    }
}
