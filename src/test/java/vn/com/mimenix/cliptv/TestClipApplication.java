package vn.com.mimenix.cliptv;

import static org.robolectric.Shadows.shadowOf;

import vn.com.mimenix.cliptv.base.ClipApplication;

/**
 * The manifest's application as the tests start it (robolectric.properties): a device without Google
 * Play services, whose advertising-id service can't be bound. Robolectric otherwise binds every
 * service and never connects it, so the Facebook SDK's advertising-id lookup at each start kept an
 * AsyncTask thread waiting for good, and enough starts filled AsyncTask's pool.
 */
public class TestClipApplication extends ClipApplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
