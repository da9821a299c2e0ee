/*
 * Stand-in for PictureSelector 2.x's theme helper (obfuscated h.a_2): c(Context, attr) the theme's
 * drawable for an attribute, or null.
 */
package com.luck.picture.lib.h;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable c(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }
}
