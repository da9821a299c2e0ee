/*
 * Stand-in for com.codbking.calendar.CalendarBean, the day of the calendar library's month grid
 * (the library is not served by any registry here), written from its callers: year, moth the month
 * (1-12), day, mothFlag which month the cell belongs to (-1 the month before, 0 the shown month,
 * 1 the month after), chinaDay the Chinese lunar day (the lunar month's name on its first day).
 */
package com.codbking.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarBean {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public int year;
    public int moth;
    public int day;
    public int mothFlag;
    public String chinaDay;

    public CalendarBean(int year, int month, int day, int monthFlag) {
        this.year = year;
        this.moth = month;
        this.day = day;
        this.mothFlag = monthFlag;
        this.chinaDay = lunarText(year, month, day);
    }

    private static String lunarText(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTime(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return LUNAR_TENS[lunarDay / 10] + LUNAR_DIGITS[lunarDay % 10 - 1];
    }

    /** The 42 days (six weeks from Sunday) of the grid that shows the given month. */
    static java.util.List<CalendarBean> monthGrid(int year, int month) {
        java.util.List<CalendarBean> days = new java.util.ArrayList<>();
        Calendar cal = new GregorianCalendar(year, month - 1, 1);
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int flag = y * 12 + m < year * 12 + month ? -1 : (y * 12 + m > year * 12 + month ? 1 : 0);
            days.add(new CalendarBean(y, m, cal.get(Calendar.DAY_OF_MONTH), flag));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
