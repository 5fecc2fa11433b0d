package com.jalraro.foodgasm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts the server's ISO-8601 dates (e.g. "2019-05-10T03:04:05.123Z" or with an offset such as
 * "+07:00") to display text, Dates and milliseconds. Display text uses the device time zone and
 * Locale.ENGLISH, as the callers compare it with their own "MMM dd, yyy" text.
 */
public class FoodgasmDateUtil {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String ISO_FORMAT_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String DATE_FORMAT = "MMM dd, yyy";
    private static final String HOUR_FORMAT = "hh:mm a";

    /**
     * Null for a null or unreadable date.
     */
    public static Date getDate(String isoDate) {
        if (isoDate == null) {
            return null;
        }
        // "Z" and "+07:00" become "+0000" and "+0700", the form the Z pattern reads.
        String text = isoDate.trim();
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        } else if (text.length() > 6 && text.charAt(text.length() - 3) == ':'
                && (text.charAt(text.length() - 6) == '+' || text.charAt(text.length() - 6) == '-')) {
            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
        }
        String pattern = text.indexOf('.') > 0 ? ISO_FORMAT : ISO_FORMAT_NO_MILLIS;
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "May 10, 2019"; null for a null or unreadable date.
     */
    public static String getStringDate(String isoDate) {
        Date date = getDate(isoDate);
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * "10:04 AM"; null for a null or unreadable date.
     */
    public static String getHourMinuteAMPM(String isoDate) {
        Date date = getDate(isoDate);
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(HOUR_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * 0 for a null or unreadable date.
     */
    public static long getMilisDate(String isoDate) {
        Date date = getDate(isoDate);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Now in the device time zone, with its offset, e.g. "2019-05-10T10:04:05.123+0700".
     */
    public static String getTimestampNow() {
        return new SimpleDateFormat(ISO_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Now in GMT, e.g. "2019-05-10T03:04:05.123+0000".
     */
    public static String getTimestampNowGmt() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
