/*
 * More conversions in the same patterns, sharing DateFormatUtil's convert and EN_DATE, plus
 * parsing day dates into Date values. CN2DateNo returns null on bad input and DatetoEnDateNo turns
 * null into "", so one result can go straight into the other.
 */
package com.norsavel.health_code.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String CnStr2EnStrNoSS(String dateTime) {
        // Drops the seconds; text that fails to parse is returned unchanged.
        return DateFormatUtil.convert(dateTime, "yyyy-MM-dd HH:mm:ss", DateFormatUtil.EN_DATE + " HH:mm");
    }

    /**
     * The month as the server takes it: yyyy-MM.
     */
    public static String DatetoCNStrNoDay(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(date);
    }

    public static Date CN2DateNo(String date) {
        try {
            // Text after the date, such as a time, is ignored, and the Date is midnight of that
            // day in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String DatetoEnDateNo(Date date) {
        return date == null ? "" : new SimpleDateFormat(DateFormatUtil.EN_DATE, Locale.ENGLISH).format(date);
    }
}
