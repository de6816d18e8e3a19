package vn.com.mimenix.cliptv.sub;

/**
 * A point in a subtitle timeline, in milliseconds.
 */
public class Time {
    public int mseconds;

    /**
     * Reads an SRT time "hh:mm:ss,mmm", e.g. "00:01:02,500" gives 62500 ms.
     */
    public Time(String srtTime) {
        String[] parts = srtTime.trim().split("[:,.]");
        int h = Integer.parseInt(parts[0].trim());
        int m = Integer.parseInt(parts[1].trim());
        int s = Integer.parseInt(parts[2].trim());
        int ms = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 0;
        mseconds = ((h * 60 + m) * 60 + s) * 1000 + ms;
    }

    /**
     * This time as "hh:mm:ss,mmm".
     */
    public String toSrt() {
        int ms = mseconds % 1000;
        int s = mseconds / 1000 % 60;
        int m = mseconds / 60000 % 60;
        int h = mseconds / 3600000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d,%03d", h, m, s, ms);
    }
}
