/*
 * Every method opens the default SharedPreferences for the given context. Each setter writes one
 * key and commits it synchronously, returning whether the write to disk succeeded.
 */
package com.vn.fa.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default SharedPreferences.
 */
public class SharedPrefsUtils {

    private SharedPrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringPreference(Context context, String key) {
        // Gives null when the key is missing.
        return prefs(context).getString(key, null);
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        // A null value removes the key, as with removePreference. commit blocks until the write
        // finishes, so calling it on the main thread can stall the UI.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * The default is returned only when the key is missing. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean setIntegerPreference(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static boolean setLongPreference(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    /**
     * Returns true when the commit succeeds, even if the key did not exist.
     */
    public static boolean removePreference(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }
}
