package com.calnovia.baseres.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone, with SimpleDateFormat patterns.
 */
public final class TimeUtil {

    /**
     * Gives text such as "2018-05-06 13:20:00"; HH is the 24-hour clock.
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
        throw new UnsupportedOperationException();
    }

    public static CharSequence formatTime(String pattern, long timeInMillis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
        // default locale only matters for patterns that print month or day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    public static CharSequence formatTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static CharSequence formatTime(String pattern, Calendar calendar) {
        // Only the instant is used. The calendar's own time zone is ignored in favour of the
        // default one.
        return formatTime(pattern, calendar.getTime());
    }

    public static CharSequence formatCurrentTime(String pattern) {
        return formatTime(pattern, System.currentTimeMillis());
    }

    public static CharSequence formatCurrentTimeDefaultFormat() {
        return formatCurrentTime(DEFAULT_FORMAT);
    }

    /**
     * Parses the whole text with the pattern; a null or unparseable text throws.
     */
    public static Calendar parseDateString(String text, String pattern) throws ParseException {
        if (text == null) {
            // Turns null into a ParseException so callers deal with one exception type; parse
            // itself would throw NullPointerException.
            throw new ParseException("null date text", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(text));
        return calendar;
    }

    /**
     * Re-formats a date text from one pattern to another, e.g. "2018-05-06 13:20:00" from
     * "yyyy-MM-dd HH:mm:ss" to "HH:mm" gives "13:20".
     */
    public static CharSequence transform(String fromPattern, String toPattern, String text) throws ParseException {
        return formatTime(toPattern, parseDateString(text, fromPattern));
    }

    /**
     * Midnight at the start of the day that holds the given time.
     */
    public static long getWeeHours(long timeInMillis) {
        // Works in the default time zone: 13:20:00.500 on any day gives 00:00:00.000 of that same
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 for January.
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January is 0 before the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
