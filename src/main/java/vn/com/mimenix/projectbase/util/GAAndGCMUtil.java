package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id sent with push registration and analytics events.
 */
public class GAAndGCMUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
