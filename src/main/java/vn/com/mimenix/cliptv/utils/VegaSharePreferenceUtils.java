/*
 * Stores and reads small app settings in one private SharedPreferences file, which every call
 * opens again through Context.getSharedPreferences. Fixed-key helpers keep flags for popups, for
 * first-time live and VOD viewing, and for a dev mode. The generic string, int and boolean setters
 * and getters take any key, so they share one namespace with the fixed keys. Every write goes
 * through apply(), which updates the in-memory copy at once and saves to disk in the background,
 * so a read right after a write already sees the new value.
 */
package vn.com.mimenix.cliptv.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VegaSharePreferenceUtils {
    /**
     * Every method reads and writes this one file name, so a key written by a generic setter can
     * be read back by a fixed-key getter of the same type, and the other way round.
     */
    private static final String PREF_FILE = "vega_filter";
    public static final String FILTER_KEY = "FILTER_SAVE";
    public static final String PERMISSION_ACCOUNT_TRIAL_CAN_WATCH = "WATCHING_VODS_FIRST_TIME";
    public static final String WATCHING_LIVE_FIRST_TIME = "WATCHING_LIVE_FIRST_TIME";
    public static final String WATCHING_VODS_FIRST_TIME = "WATCHING_VODS_FIRST_TIME";
    public static final String SHOW_POPUP_NOTICE_XIAOMI_STATE = "SHOW_POPUP_NOTICE_XIAOMI_STATE";
    public static final String DEV_MODE = "DEV_MODE";

    public static void setCheckPopupAccountTrialCanWatchingShowed(Context context, boolean isShowed){
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PERMISSION_ACCOUNT_TRIAL_CAN_WATCH, isShowed).apply();
    }

    /**
     * Returns false while the flag has never been written.
     */
    public static boolean isPopupAccountTrialCanWatchingShowed(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
       return pref.getBoolean(PERMISSION_ACCOUNT_TRIAL_CAN_WATCH, false);
    }
    public static void setTheFirstTimeWatchVods(Context context, boolean isTheFirstTimeWatchVods){
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(WATCHING_VODS_FIRST_TIME,isTheFirstTimeWatchVods).apply();

    }
    public static void setTheFirstTimeWatchLive(Context context, boolean isTheFirstTimeWatchLive){
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(WATCHING_LIVE_FIRST_TIME,isTheFirstTimeWatchLive).apply();

    }
    /**
     * An absent key yields true, so the live flag counts as first time until
     * setTheFirstTimeWatchLive(context, false) stores false.
     */
    public static boolean isTheFirstTimeWatchLive(Context context){

        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
           return pref.getBoolean(WATCHING_LIVE_FIRST_TIME, true);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Same rules as isTheFirstTimeWatchLive, applied to the VOD key: true when the key is absent,
     * false on any exception.
     */
    public static boolean isTheFirstTimeWatchVODs(Context context){

        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            return pref.getBoolean(WATCHING_VODS_FIRST_TIME, true);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Generic writer for any key in PREF_FILE; any string can be stored.
     */
    public static void setSharedPreferenceString(Context context,String keyName, String value) {
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(keyName, value).apply();
    }

    /**
     * After this call, reading the same key through getSharedPreferenceBoolean or
     * getSharedPreferenceString throws ClassCastException, because the stored type is int.
     */
    public static void setSharedPreferenceInt(Context context,String keyName, int value) {
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(keyName, value).apply();
    }

    public static void setShowPopupNoticeXiaomiState(Context context, boolean isShowed){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SHOW_POPUP_NOTICE_XIAOMI_STATE, isShowed).apply();
    }
    /**
     * Defaults to false, so the notice counts as not shown until setShowPopupNoticeXiaomiState
     * stores true.
     */
    public static boolean isShowedPopupNoticeXiaomi(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref.getBoolean(SHOW_POPUP_NOTICE_XIAOMI_STATE, false);
    }

    public static void setDevMode(Context context, boolean isDevMode){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(DEV_MODE, isDevMode).apply();
    }
    /**
     * Returns false unless setDevMode has stored true.
     */
    public static boolean getDevMode(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref.getBoolean(DEV_MODE, false);
    }

    /**
     * Hands out the same file the helpers use, so callers can register change listeners or group
     * several edits in one Editor.
     */
    public static SharedPreferences getSharePreference(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref;
    }

    public static void setSharedPreferenceBoolean(Context context,String keyName, boolean value) {
        SharedPreferences pref =  context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(keyName, value).apply();
    }

    /**
     * The default comes back only when the key is absent; a key that holds another type makes
     * getString throw ClassCastException rather than return the default.
     */
    public static String getSharedPreferenceString (Context context,String keyName,String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String value = pref.getString(keyName, defaultValue);
        return value;
    }


    /**
     * Same rule as the string getter: the default applies only to a missing key, not to a key
     * stored with another type.
     */
    public static int getSharedPreferenceInt (Context context,String keyName,int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        int value = pref.getInt(keyName, defaultValue);
        return value;
    }

    public static boolean getSharedPreferenceBoolean (Context context,String keyName, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        boolean value = pref.getBoolean(keyName, defaultValue);
        return value;
    }

}
