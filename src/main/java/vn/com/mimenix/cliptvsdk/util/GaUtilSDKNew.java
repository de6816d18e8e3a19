/*
 * Lazily built process-wide Analytics wrapper. The first getInstant call reads the ga_id string
 * resource. A non-empty id enables tracking and creates one Tracker, with automatic activity
 * reports turned on. An empty id leaves tracking off, and sendEvent then only logs. Later calls
 * return the same instance and ignore their context.
 */
package vn.com.mimenix.cliptvsdk.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vn.com.mimenix.cliptvsdk.R;

public class GaUtilSDKNew {

    /**
     * The field is volatile so the double-checked lock in getInstant cannot hand another thread a
     * partly built instance.
     */
    private static volatile GaUtilSDKNew instant;

    protected Tracker tracker;

    protected boolean isGaEnable = false;

    public static GaUtilSDKNew getInstant(Context context) {
        if (instant == null) {
            synchronized (GaUtilSDKNew.class) {
                if (instant == null) {
                    // The instance is built in a local and published only after isGaEnable and
                    // tracker are set, so no caller sees it half configured.
                    GaUtilSDKNew created = new GaUtilSDKNew();
                    created.isGaEnable = !TextUtils.isEmpty(context.getString(R.string.ga_id));
                    if (created.isGaEnable) {
                        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
                        // This cast relies on getApplicationContext returning the Application
                        // object.
                        analytics.enableAutoActivityReports((Application) context.getApplicationContext());
                        created.tracker = analytics.newTracker(context.getString(R.string.ga_id));
                    }
                    instant = created;
                }
            }
        }
        return instant;
    }

    public void sendEvent(String categoryID, String actionID, String lablelID) {
        try {
            if (isGaEnable) {
                // A null or empty part is sent as "". The others are upper-cased in the default
                // locale, so "login" and "LOGIN" end up as the same event.
                tracker.send(new HitBuilders.EventBuilder().setCategory(TextUtils.isEmpty(categoryID) ? "" : categoryID.toUpperCase())
                        .setAction(TextUtils.isEmpty(actionID) ? "" : actionID.toUpperCase())
                        .setLabel(TextUtils.isEmpty(lablelID) ? "" : lablelID.toUpperCase()).build());
            } else
                Log.e("GaUtilSDKNew", "Have not enable Ga Tracking");
        } catch (Exception err) {
            // A failed send is printed and swallowed, so analytics never throws into the caller.
            err.printStackTrace();
        }
    }
}
