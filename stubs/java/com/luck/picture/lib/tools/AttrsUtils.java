/*
 * Stand-in for PictureSelector 2.x's AttrsUtils: getTypeValuePopWindowImg(Context, attr) the
 * theme's drawable for an attribute, or null.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class AttrsUtils {
    public static Drawable getTypeValuePopWindowImg(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }
}
