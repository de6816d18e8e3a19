package vn.com.mimenix.cliptv;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/** What tests share: Robolectric builds a new application for each test in one JVM. */
public final class TestSupport {
    private TestSupport() {}

    /**
     * ClipApplication.onCreate sets Picasso's process-wide singleton, which throws when it is set
     * again: call this in @After of a test that starts the app.
     */
    public static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
