/*
 * Clears the stored user entry and the refresh token entry by setting both preference keys to
 * null.
 */
package vn.com.mimenix.cliptv.utils;

import android.content.Context;

import com.vn.fa.base.util.SharedPrefsUtils;

public class UserUtil {
    public static void clearUserData(Context context) {
        SharedPrefsUtils.setStringPreference(context, "vega_user", null);
        SharedPrefsUtils.setStringPreference(context, "refresh token", null);
    }
}
