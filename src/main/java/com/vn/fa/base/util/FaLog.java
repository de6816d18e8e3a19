package com.vn.fa.base.util;

import android.util.Log;

/**
 * Log that writes only once init(true) has turned it on.
 */
public class FaLog {
    private static boolean enabled;

    private FaLog() {
    }

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }
}
