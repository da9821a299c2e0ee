/*
 * Stand-in for PictureSelector 2.x's DateUtils: timeParse(long) a duration in ms as mm:ss.
 */
package com.luck.picture.lib.tools;

public class DateUtils {
    public static String timeParse(long durationMs) {
        long seconds = (durationMs + 500) / 1000;
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
