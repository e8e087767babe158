package com.dranevex.stdmobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，服务端日期格式为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    // yyyy-MM-dd HH:mm:ss; null when the text does not parse
    public static Date toDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    // The day (yyyy-MM-dd) starts after now; false when the text does not parse.
    public static boolean isFutureDate(String day) {
        Date date = parseDay(day);
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    // The day (yyyy-MM-dd) lies within the month up to now; false when the text does not parse.
    public static boolean isInLastMonth(String day) {
        Date date = parseDay(day);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        return date != null && !date.before(startOfDay(monthAgo.getTime()))
                && date.getTime() <= System.currentTimeMillis();
    }

    // Calendar days from start to end, e.g. the 10th to the 15th is 5.
    public static int daysBetween(Date start, Date end) {
        return (int) Math.round((startOfDay(end).getTime() - startOfDay(start).getTime()) / (double) DAY_MILLIS);
    }

    private static Date parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
