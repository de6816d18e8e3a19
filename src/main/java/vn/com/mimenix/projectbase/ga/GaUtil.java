/*
 * Keeps one shared Google Analytics tracker for the process and forwards screen views and events
 * to it. The tracker is built lazily from the ga_id string resource the first time getInstant is
 * called. When that resource is empty, no tracker is created and both send methods do nothing, so
 * callers never need to check whether analytics is configured.
 */
package vn.com.mimenix.projectbase.ga;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vn.com.mimenix.androidgcm.R;

public class GaUtil {
    protected Tracker tracker;
    protected boolean isGaEnable = false;
    /**
     * Volatile so that threads which skip the lock still see the fully built object assigned at
     * the end of getInstant.
     */
    private static volatile GaUtil instant;

    private GaUtil() {

    }

    /**
     * Double-checked locking: the field is read again inside the lock so that two racing threads
     * build only one object. The flag and tracker are set on a local object before it is
     * published, so no thread sees a half-set instance. Only the first caller's context is used;
     * contexts passed later are ignored.
     */
    public static GaUtil getInstant(Context context) {
        if (instant == null) {
            synchronized (GaUtil.class) {
                if (instant == null) {
                    GaUtil gaUtil = new GaUtil();
                    gaUtil.isGaEnable = !TextUtils.isEmpty(context.getString(R.string.ga_id));
                    if (gaUtil.isGaEnable) {
                        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context.getApplicationContext());
                        googleAnalytics.enableAutoActivityReports((Application) context.getApplicationContext());
                        gaUtil.tracker = googleAnalytics.newTracker(context.getString(R.string.ga_id));
                    }
                    instant = gaUtil;
                }
            }
        }
        return instant;
    }

    public void sendScreen(String name) {
        // The tracker is assigned only when the flag is true, so this guard keeps a null tracker
        // from being used.
        if (this.isGaEnable) {
            this.tracker.setScreenName(name);
            this.tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    public void sendEvent(String category, String action, String lable) {
        if (this.isGaEnable) {
            // Send failures are printed and swallowed, so analytics problems never reach the
            // caller.
            try {
                this.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(lable).build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
