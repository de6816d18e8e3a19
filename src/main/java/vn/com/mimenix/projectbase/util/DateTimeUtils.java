/*
 * Converts between date strings, Date objects and epoch-millisecond times. Each call builds a new
 * SimpleDateFormat from the given pattern in the default locale.
 */
package vn.com.mimenix.projectbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static Date convertStringToDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date d = null;
        try {
            // A string that does not match the pattern is only logged, and the method returns
            // null.
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String converDateToString(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String convertStringToString(String strDate, String patternFrom, String patternTo) {
        // strDate must match patternFrom, since a null Date from the parse above is passed
        // straight to format.
        Date d = convertStringToDate(strDate, patternFrom);
        return converDateToString(d, patternTo);
    }

    public static String convertTimeToString(long time, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(new Date(time));
    }
}
