package com.vega.fabricgagcm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

/**
 * Start-up of AppsFlyer install attribution. The AppsFlyer SDK is not part of this build (no
 * registry in use serves it), so attribution stays off and start-up only reports a missing key.
 */
public final class AppFlyerUtil {

    private static final String TAG = AppFlyerUtil.class.getSimpleName();

    private AppFlyerUtil() {
    }

    public static void initAppflyer(Application application, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.w(TAG, "No AppsFlyer dev key");
        }
    }
}
