/*
 * Stand-in for PictureSelector 2.x's date helper (obfuscated h.c_2): a(long) a duration in ms as
 * mm:ss.
 */
package com.luck.picture.lib.h;

public class c_2 {
    public static String a(long durationMs) {
        long seconds = (durationMs + 500) / 1000;
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
