// Stand-in for the loading dialog of com.android.tu.loadingdialog (not served by a registry), under
// the names its caller BaseActivity uses: new b_2.a_2(context).a(message).b(cancelable)
// .c(cancelOutside).a() builds the dialog; it shows a spinner beside the message.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b_2 extends Dialog {

    public b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        private final Context context;
        private String message;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public a_2(Context context) {
            this.context = context;
        }

        /** The message beside the spinner. */
        public a_2 a(String message) {
            this.message = message;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public a_2 b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public a_2 c(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public b_2 a() {
            b_2 dialog = new b_2(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(40, 30, 40, 30);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(30, 0, 0, 0);
            layout.addView(text);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
