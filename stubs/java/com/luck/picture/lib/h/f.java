/*
 * Stand-in for PictureSelector 2.x's screen helper (obfuscated h.f): a(Context) screen width,
 * b(Context) screen height, a(Context, float) dp to pixels.
 */
package com.luck.picture.lib.h;

import android.content.Context;

public class f {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
