/*
 * Re-formats date text through convert, which parses with one pattern and formats with another,
 * and formats Date values straight into the display patterns. Parser and formatter both use
 * Locale.ENGLISH, so the text does not change with the device language.
 */
package com.norsavel.health_code.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's dates (yyyy-MM-dd HH:mm:ss) into the dates shown to the user.
 */
public class DateFormatUtil {
    public static final String EN_DATE = "dd/MM/yyyy";

    /**
     * Text that fails to parse, or null, comes back unchanged; valid text such as CNStr2ENStr's
     * input goes from year-month-day order to day/month/year and keeps the time.
     */
    static String convert(String text, String from, String to) {
        try {
            // parse reads from the start and ignores trailing text, and SimpleDateFormat is
            // lenient by default, so an out-of-range field such as month 13 rolls over into the
            // next year instead of failing.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(text));
        } catch (ParseException | NullPointerException e) {
            return text;
        }
    }

    public static String CNStr2ENStr(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm:ss", EN_DATE + " HH:mm:ss");
    }

    public static String CNStr2ENStrNoTime(String date) {
        return convert(date, "yyyy-MM-dd", EN_DATE);
    }

    public static String Date2CNStrNoDay(Date date) {
        return new SimpleDateFormat("MM/yyyy", Locale.ENGLISH).format(date);
    }

    public static String CNDateStrTOENDate(Date date) {
        return new SimpleDateFormat(EN_DATE + " HH:mm:ss", Locale.ENGLISH).format(date);
    }
}
