package com.zalvano.suzaoimforandroid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: parse and format with a pattern, the current time, and whole days between two
 * times.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * Parses dateString with pattern; null when the text is null or does not match.
     */
    public static Date getDateFromString(String dateString, String pattern) {
        if (dateString == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats date with pattern; "" for a null date.
     */
    public static String getFormattedDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Whole days from startMillis to endMillis (24-hour periods, rounded down).
     */
    public static int getIntervalDays(long startMillis, long endMillis) {
        return (int) ((endMillis - startMillis) / DAY_MILLIS);
    }
}
