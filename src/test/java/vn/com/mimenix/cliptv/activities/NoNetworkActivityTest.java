/*
 * Checks the offline screen with Robolectric's ConnectivityManager shadow: before each test the
 * active network is set to none, and the test then switches it to a connected Wi-Fi network. A
 * retry while offline and a Back press both leave the screen open, and a retry once online
 * finishes it.
 */
package vn.com.mimenix.cliptv.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;

/** The offline screen stays until a retry finds the network again; Back does not leave. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }
    private ConnectivityManager cm;

    @Before
    public void offline() {
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void retryClosesOnlyOnceOnline() {
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();

        screen.findViewById(R.id.btn_retry).performClick();
        // isFinishing stays false while offline, so neither a retry nor Back has called finish.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // A connected Wi-Fi NetworkInfo, whose subtype 0 does not matter for the check, is enough
        // for the next retry to see a network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.btn_retry).performClick();
        assertTrue(screen.isFinishing());
    }
}
