package vn.com.mimenix.cliptv;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.squareup.picasso.Picasso;
import com.vn.fa.net.RequestLoader;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.projectbase.network.api.RequestUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Puts a test's request queue in RequestUtil's place; null, in @After, takes it back out. */
    public static void useRequestQueue(RequestQueue queue) throws Exception {
        Field field = RequestUtil.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(RequestUtil.getInstant(), queue);
    }

    /**
     * Waits (20 s at most) for the condition, running what is due on the main looper meanwhile
     * without moving its clock on.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Closes a screen that a test opened (if any), as leaving it does; a failure to close is only printed. */
    public static void close(org.robolectric.android.controller.ActivityController<?> controller) {
        try {
            if (controller != null) controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            e.printStackTrace(); // closing the screen is not what the tests look at
        }
    }

    /**
     * Leaves an activity that a test is done with out of later tests, without running its
     * lifecycle (whose pause posts events that other screens act on): its requests and its
     * fragments' are dropped, and none of them hears events any more.
     */
    public static void forget(FragmentActivity activity) {
        forget((Object) activity);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) forget(f);
    }

    private static void forget(Object screen) {
        RequestLoader.getDefault().cancelAll(screen);
        if (EventBus.getDefault().isRegistered(screen)) EventBus.getDefault().unregister(screen);
        if (screen instanceof Fragment && ((Fragment) screen).isAdded()) {
            for (Fragment child : ((Fragment) screen).getChildFragmentManager().getFragments()) forget(child);
        }
    }
}
