/*
 * Turns times into on-screen text and schedule decisions: the current clock and date, weekday
 * labels, countdowns, program status, and playback durations. All methods are static with no
 * shared state; each call builds its own Calendar or SimpleDateFormat, which follow the device's
 * default time zone and locale. The schedule checks take epoch seconds and compare them with
 * System.currentTimeMillis() / 1000. stringToTime, getDate and the String overload of isPlaying
 * work in milliseconds instead. Because stringToTime turns any parse failure into 0, bad input
 * yields times near the epoch rather than an exception.
 */
package vn.com.mimenix.cliptv.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;

public class DateTimeUtil {


    /**
     * Uses a 24-hour clock: HH runs from 00 to 23.
     */
    public static final String FORMAT_HOUR = "HH:mm";
    public static final String FORMAT_DAY = "dd/MM/yyyy";

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String getHourDisplay() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_HOUR);
        return formatter.format(calendar.getTime());
    }

    /**
     * Reads the time part of a "yyyy-MM-dd HH:mm:ss" string, so a time of 13:05:00 gives "13:05".
     * If parsing fails, stringToTime returns 0 and the result is the epoch shown in the local time
     * zone.
     */
    public static String getHourDisplay(String timeInString) {
        long time = stringToTime(timeInString, "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_HOUR);
        return formatter.format(time);
    }

    public static String getDateDisplay() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DAY);
        return formatter.format(calendar.getTime());
    }

    /**
     * Switches on Calendar.DAY_OF_WEEK, where SUNDAY is 1. Monday through Saturday get labels
     * numbered 2 to 7, and Sunday gets its own label.
     */
    public static String getDayOfWeek() {
        String todayStr = "";
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return "Chủ nhật";
            case Calendar.MONDAY:
                return "Thứ 2";
            case Calendar.TUESDAY:
                return "Thứ 3";
            case Calendar.WEDNESDAY:
                return "Thứ 4";
            case Calendar.THURSDAY:
                return "Thứ 5";
            case Calendar.FRIDAY:
                return "Thứ 6";
            case Calendar.SATURDAY:
                return "Thứ 7";
        }
        return todayStr;
    }

    /**
     * Same mapping as getDayOfWeek(), applied to an epoch time in milliseconds read in the default
     * time zone.
     */
    public static String getDayOfWeek(long tiemDate) {
        String todayStr = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(tiemDate);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return "Chủ nhật";
            case Calendar.MONDAY:
                return "Thứ 2";
            case Calendar.TUESDAY:
                return "Thứ 3";
            case Calendar.WEDNESDAY:
                return "Thứ 4";
            case Calendar.THURSDAY:
                return "Thứ 5";
            case Calendar.FRIDAY:
                return "Thứ 6";
            case Calendar.SATURDAY:
                return "Thứ 7";
        }
        return todayStr;
    }

    /**
     * Today is detected by comparing formatted day strings, so any two instants on the same local
     * calendar day match. In SimpleDateFormat, "yyy" prints the full year. Other days get
     * spelled-out labels, which differ from the numbered ones returned by getDayOfWeek.
     */
    public static String getDayOfWeekx(long tiemDate) {
        String todayStr = getDate(System.currentTimeMillis(), "dd-MM-yyy");
        String targetStr = getDate(tiemDate, "dd-MM-yyy");
        if (todayStr.equals(targetStr))
            return "Hôm nay";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(tiemDate);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return "Chủ nhật";
            case Calendar.MONDAY:
                return "Thứ hai";
            case Calendar.TUESDAY:
                return "Thứ ba";
            case Calendar.WEDNESDAY:
                return "Thứ tư";
            case Calendar.THURSDAY:
                return "Thứ năm";
            case Calendar.FRIDAY:
                return "Thứ sáu";
            case Calendar.SATURDAY:
                return "Thứ bảy";
        }
        return "";
    }

    public static String getDisplayDate()  {
        return getDayOfWeek() + ", " + getDateDisplay();
    }

    /**
     * endAt is in epoch seconds, and the result is "" once now reaches it. With 5400 s left: hours
     * 1, remainder 1800, mins 30, giving "1h 30 phút". With 45 s left, mins is 0 and the text
     * rounds up to "1 phút". The cast is applied before dividing, so the remaining span must fit
     * in an int.
     */
    public static String getHourMinutes(long endAt, long startAt) {
        String timeLeft = "";
        long currentTime = System.currentTimeMillis() / 1000L;
        if (currentTime < endAt) {
            long result = endAt - currentTime;
            int hours = (int) result / 3600;
            int remainder = (int) result - hours * 3600;
            int mins = remainder / 60;
            if (hours <= 0) {
                if (mins > 0) {
                    timeLeft = mins + " phút";
                } else {
                    timeLeft = "1 phút";
                }
            } else {
                if (mins > 0) {
                    timeLeft = hours + "h " + mins + " phút";
                } else {
                    timeLeft = hours + "h";
                }
            }
        }
        return timeLeft;
    }
    /**
     * Same countdown as getHourMinutes, except that minutes are dropped once hours is positive:
     * 5400 s left gives "1 giờ " with a trailing space.
     */
    public static String getHour(long endAt, long startAt) {
        String timeLeft = "";
        long currentTime = System.currentTimeMillis() / 1000L;
        if (currentTime < endAt) {
            long result = endAt - currentTime;
            int hours = (int) result / 3600;
            int remainder = (int) result - hours * 3600;
            int mins = remainder / 60;
            if (hours <= 0) {
                if (mins > 0) {
                    timeLeft = mins + " phút";
                } else {
                    timeLeft = "1 phút";
                }
            } else {
                if (mins > 0) {
                    timeLeft = hours + " giờ ";
                } else {
                    timeLeft = hours + " giờ ";
                }
            }
        }
        return timeLeft;
    }
    /**
     * Returns true only strictly after endAt (epoch seconds); at exactly endAt it returns false.
     */
    public static boolean isRecorded(long endAt) {
        long currentTime = System.currentTimeMillis() / 1000L;
        return currentTime > endAt;
    }

    /**
     * Returns "" unless both bounds are non-zero. The current-program case is inclusive at both
     * ends, like isPlaying. For a start in the future, the lead time is split as in
     * getHourMinutes. 3700 s gives hours 1 and the hour wording; 90 s gives mins 1 and the minute
     * wording; under 60 s the text stays empty.
     */
    public static String getTvProgramStatus(String contentName, long startAt, long endAt, Context context) {
        String timeLeft = "";
        long currentTime = System.currentTimeMillis() / 1000L;
        if (startAt != 0L && endAt != 0L) {
            if (currentTime > endAt) {
                timeLeft = context.getResources().getString(R.string.tv_program_past);
            } else if (startAt <= currentTime && currentTime <= endAt) {
                timeLeft = context.getResources().getString(R.string.tv_program_current);
            } else if (currentTime < startAt) {
                long result = startAt - currentTime;
                int hours = (int) result / 3600;
                int remainder = (int) result - hours * 3600;
                int mins = remainder / 60;
                if (hours > 0) {
                    if (mins > 0) {
                        String min = ClipApplication.getInstance().getString(R.string.phut);
                        timeLeft = ClipApplication.getInstance().getString(R.string.time_left) + " " + hours + " " + ClipApplication.getInstance().getString(R.string.and_more);
                    } else {
                        timeLeft = ClipApplication.getInstance().getString(R.string.time_left) + " " + hours + " " + ClipApplication.getInstance().getString(R.string.and_more);
                    }
                } else {
                    if (mins > 0) {
                        String min = ClipApplication.getInstance().getString(R.string.phut);
                        timeLeft = ClipApplication.getInstance().getString(R.string.time_left) + " " + mins + " " + ClipApplication.getInstance().getString(R.string.phut_hon);
                    }
                }


            }
        }

        return timeLeft;
    }

    /**
     * A currentTime of zero or less means the clock is read instead. Only startAt decides the
     * result, using a strict comparison.
     */
    public static boolean isInNext(long startAt, long endAt, long currentTime) {
        long time = currentTime <= 0 ? System.currentTimeMillis() / 1000L : currentTime;
        if (startAt > time) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInNext(long startAt, long endAt) {
        long time = System.currentTimeMillis() / 1000L;
        if (startAt > time) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Strict comparison: a program ending exactly at the reference time does not yet count as
     * ended.
     */
    public static boolean isInEnd(long startAt, long endAt, long currentTime) {
        long time = currentTime <= 0 ? System.currentTimeMillis() / 1000L : currentTime;
        if (endAt < time) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both ends are inclusive, so a time exactly at startAt or endAt counts as playing. A positive
     * currentTime replaces the clock.
     */
    public static boolean isPlaying(long startAt, long endAt, long currentTime) {
        long time = System.currentTimeMillis() / 1000L;
        if (currentTime > 0) {
            time = currentTime;
        }
        if (startAt <= time && time <= endAt) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPlaying(long startAt, long endAt) {
        long time = System.currentTimeMillis() / 1000L;
        if (startAt <= time && time <= endAt) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Everything here is in milliseconds, including the parsed strings and currentTimeMillis. A
     * positive time must therefore be given in ms, unlike the long overloads, which take seconds.
     * A date string that fails to parse becomes 0.
     */
    public static boolean isPlaying(String sdate, String edate, long time) {
        long startAt = stringToTime(sdate, "yyyy-MM-dd HH:mm:ss");
        long endAt = stringToTime(edate, "yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        if (time > 0) {
            currentTime = time;
        }
        if (startAt <= currentTime && currentTime <= endAt) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any Exception from building the formatter or from parsing, such as a bad pattern or null or
     * mismatched text, is printed and yields 0. DateFormat.parse may stop before the end of the
     * text, so characters after a match are ignored.
     */
    public static long stringToTime(String date, String format) {
        long time = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date d = dateFormat.parse(date);
            time = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * For 3725: hours 1, remainder 125, mins 2, secs 5, giving "1:2:05"; minutes are not
     * zero-padded when hours are shown. 65 gives "1:05". Fractions are truncated, so 59.9 gives
     * "0:59", and zero or negative input gives "".
     */
    public static String getTimeFromSec(double seconds) {
        String formatted = "";
        if (seconds <= 0) return formatted;
        final int HOUR = 3600, MIN = 60;
        int i_hours, i_mins, i_secs;
        i_hours = (int) seconds / HOUR;
        seconds -= i_hours * HOUR;
        i_mins = (int) seconds / MIN;
        seconds -= i_mins * MIN;
        i_secs = (int) seconds;

        String min = i_mins + "", sec = i_secs + "";
        if (i_secs <= 9) sec = "0" + i_secs;
        if (i_hours == 0) {
            formatted = i_mins + ":" + sec;
        } else {
            formatted = i_hours + ":" + min + ":" + sec;
        }
        return formatted;
    }

    /**
     * Formats in the default time zone. If SimpleDateFormat throws, for example on an invalid
     * pattern, the exception is caught and "" is returned.
     */
    public static String getDate(long milliTime, String requiredFormat) {
        try {
            Date date = new Date(milliTime);
            SimpleDateFormat sdf = new SimpleDateFormat(requiredFormat);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
