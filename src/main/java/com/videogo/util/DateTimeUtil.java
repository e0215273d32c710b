/*
 * Formatting and parsing create a new SimpleDateFormat with Locale.US on each call, so no
 * formatter is shared between threads and the text does not depend on the device language. The day
 * bounds work through Calendar in the device's default time zone, so the start of a day is local
 * midnight.
 */
package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates to text and back, and day bounds. */
public class DateTimeUtil {
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Delegates to formatDate with the same arguments, so a null date gives "" here too.
     */
    public static String formatDateToString(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * Also delegates to formatDate unchanged.
     */
    public static String _dateFormat(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /** 00:00 of today (the playback list's query date). */
    public static Date getStartOfToday() {
        return getStartOfDay(new Date());
    }

    /** @return the date, or null when the text does not match the pattern */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Only a failure at the start of the text gives null; characters left over after a
            // match are ignored.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 00:00:00.000 of the date's day. */
    public static Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** 23:59:59.999 of the date's day. */
    public static Date getEndOfDay(Date date) {
        // Only the time fields change, so the result is the last millisecond before the next day's
        // start in local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
