package com.vega.fabricgagcm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

/**
 * Start-up of AppsFlyer install attribution: the SDK is initialised with the app's dev key and
 * started. The app reads no conversion data, so no conversion listener is given.
 */
public final class AppFlyerUtil {

    private static final String TAG = AppFlyerUtil.class.getSimpleName();

    private AppFlyerUtil() {
    }

    public static void initAppflyer(Application application, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.w(TAG, "No AppsFlyer dev key");
        }
        AppsFlyerLib.getInstance().init(key, null, application);
        AppsFlyerLib.getInstance().start(application);
    }
}
