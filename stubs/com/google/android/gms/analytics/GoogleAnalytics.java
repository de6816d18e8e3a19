// Stand-in for Play services analytics (GoogleAnalytics lives in play-services-analytics-impl, not served):
// hands out trackers that keep the hits sent to them.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private boolean autoActivityReports;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void enableAutoActivityReports(Application application) {
        autoActivityReports = true;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** The tracking id is the text of the given string resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getString(configResId));
    }
}
