/*
 * Stand-in for PictureSelector 2.x's StringUtils: modifyTextViewDrawable(TextView, Drawable, int)
 * puts the drawable beside the text, 0 left, 1 top, 2 right, 3 bottom.
 */
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class StringUtils {
    public static void modifyTextViewDrawable(TextView textView, Drawable drawable, int direction) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] sides = new Drawable[4];
        sides[direction] = drawable;
        textView.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
    }
}
