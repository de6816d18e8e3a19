/*
 * Static get and save helpers over one private SharedPreferences file named
 * Constant.SAVE_INFORMATION. It holds the account JSON, phone number, access and refresh tokens,
 * display width and height, the auto-next flag and the SSO flag. Every save uses apply, so the new
 * value is visible in memory at once while the disk write happens in the background with no
 * success result. Each getter returns a fixed default when the key was never written: "" for
 * strings, -1 for sizes, true for auto-next and false for SSO. Account data goes in as a raw
 * string and comes out parsed by Gson into SDKAccountObject.
 */
package vn.com.mimenix.cliptvsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class PreferenceUtil {

    /**
     * The string is stored unchecked. It is expected to be SDKAccountObject JSON, because
     * getAccountInformation parses it with Gson.
     */
    public static void saveAccountInformation(Context context, String account){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.SAVE_ACCOUNT_INFORMATION, account);
        editor.apply();
    }

    /**
     * Overwrites any earlier number. getPhoneNumber returns "" until this has been called.
     */
    public static void savePhoneNumber(Context context, String phoneNumber){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.SAVE_PHONE_NUMBER, phoneNumber);
        editor.apply();
    }

    public static String getPhoneNumber(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        return preferences.getString(Constant.SAVE_PHONE_NUMBER, "");
    }

    /**
     * Returns null when no account string was saved. If the saved string fails to parse, it tries
     * the VEGA_USER entry in the app's default preferences, and returns null when that entry is
     * also empty.
     */
    public static SDKAccountObject getAccountInformation(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        String account = preferences.getString(Constant.SAVE_ACCOUNT_INFORMATION, "");
        // The fallback is tried only when a non-empty string fails to parse, not when nothing was
        // saved.
        if(!account.isEmpty()){
            try {
                return (new Gson()).fromJson(account, SDKAccountObject.class);
            }catch (Exception e){
                e.printStackTrace();
                // Fall back to the user stored in the default preferences
                SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(context);
                String user = prf.getString(Constant.VEGA_USER, "");
                // This second parse sits outside the try, so malformed JSON under VEGA_USER throws
                // out to the caller.
                if(!user.isEmpty()) return (new Gson()).fromJson(user, SDKAccountObject.class);
            }
            return null;
        }
        return null;
    }

    /**
     * Tokens are kept as plain strings. An empty string written here reads back exactly like a
     * token that was never saved.
     */
    public static void saveAccessToken(Context context, String accessToken){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.SAVE_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    /**
     * The key string equals the file name, but keys and file names are separate namespaces.
     */
    public static void saveRefreshToken(Context context, String refreshToken){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.SAVE_REFRESH_TOKEN, refreshToken);
        editor.apply();
    }

    public static String getAccessToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        return preferences.getString(Constant.SAVE_ACCESS_TOKEN, "");
    }

    public static String getRefreshToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        return preferences.getString(Constant.SAVE_REFRESH_TOKEN, "");
    }

    /**
     * Stored as an int under Constant.WIDTH. getWidthDisplay returns -1 to mean nothing was saved.
     */
    public static void saveWidthDisplay(Context context, int width){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constant.WIDTH, width);
        editor.apply();
    }

    public static int getWidthDisplay(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        // Callers can test for -1 to detect a width that was never stored.
        return preferences.getInt(Constant.WIDTH, -1);
    }

    public static void saveHeightDisplay(Context context, int height){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constant.HEIGHT, height);
        editor.apply();
    }

    public static int getHeightDisplay(Context context){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        // The same -1 sentinel applies to height, so check each dimension on its own.
        return preferences.getInt(Constant.HEIGHT, -1);
    }


    public static void saveKolAutoPlay(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constant.AUTO_NEXT, value);
        editor.apply();
    }

    public static boolean getKolAutoPlay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        // Defaults to true, so auto-next stays on until saveKolAutoPlay(false) is called.
        return preferences.getBoolean(Constant.AUTO_NEXT, true);
    }


    public static void setLoginSSO(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Constant.SAVE_SSO, value);
        editor.apply();
    }

    public static boolean getLoginSSO(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constant.SAVE_INFORMATION, Context.MODE_PRIVATE);
        // Defaults to false until setLoginSSO(true) has been applied.
        return preferences.getBoolean(Constant.SAVE_SSO, false);
    }

}
