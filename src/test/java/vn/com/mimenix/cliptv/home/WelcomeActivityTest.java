/*
 * Builds WelcomeActivity while the connectivity manager reports no active network, then reads the
 * first activity it started from its shadow and expects NoNetworkActivity; setup() runs the
 * activity's start-up, so that intent is recorded before the assertion runs.
 */
package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.activities.NoNetworkActivity;
import vn.com.mimenix.cliptv.TestSupport;

/** With no connection at all the start checks give up and show the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Runs after each test so the next one starts from the state TestSupport.resetPicasso sets.
     */
    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void offlineStartShowsNoNetworkScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Has to come before the activity is built, because setup() runs the start checks at once.
        shadowOf(cm).setActiveNetworkInfo(null);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Returns null if nothing was started, so the test then fails on the next line.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NoNetworkActivity.class.getName(), next.getComponent().getClassName());
    }
}
