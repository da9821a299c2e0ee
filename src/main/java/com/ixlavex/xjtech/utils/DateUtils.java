/*
 * Formats and parses dates with SimpleDateFormat under the China locale. Each call builds its own
 * formatter, so calls from different threads share no formatter state.
 */
package com.ixlavex.xjtech.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the forms show them: yyyy-MM-dd.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
    }
}
