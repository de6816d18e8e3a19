// Stand-in for the castLabs player SDK's log (not served): hands on to android.util.Log.
package com.castlabs.logutils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
