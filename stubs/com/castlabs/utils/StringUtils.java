// Stand-in for the castLabs player SDK's text helpers (not served): a time in seconds as [H:]MM:SS.
package com.castlabs.utils;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static String stringForTime(int seconds) {
        return stringForTime(seconds, false);
    }

    /** Hours are shown when there are any, or always with forceHours. */
    public static String stringForTime(int seconds, boolean forceHours) {
        int hours = seconds / 3600;
        int minutes = (seconds / 60) % 60;
        int secs = seconds % 60;
        if (hours > 0 || forceHours) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
