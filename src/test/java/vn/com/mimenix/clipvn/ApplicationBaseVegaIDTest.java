/*
 * Runs the account library's start checks against StubServer. setUp starts the server and passes a
 * Robolectric activity to SDKHelper.initContext. Each test sets a field on the NativeVegaID
 * singleton, runs a check and waits until a result comes back. checkStatus stores the listener's
 * code and result in the review array and blocks until the code slot changes. tearDown puts
 * checkReview back to 0 and resets the image loader through TestSupport.
 */
package vn.com.mimenix.clipvn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.cliptv.TestSupport;

/**
 * The account library's start (ApplicationBaseVegaID.onCreate) against the server stand-in: the
 * review check answers for the app's build, and the country check finds the user at home.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationBaseVegaIDTest {

    /**
     * Slot 0 holds the code and slot 1 holds the result; both start at Integer.MIN_VALUE until the
     * listener runs.
     */
    private final int[] review = {Integer.MIN_VALUE, Integer.MIN_VALUE};

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SDKHelper.initContext(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        NativeVegaID.getInstance().checkReview = 0; // the library's state outlives the test
        TestSupport.resetPicasso();
    }

    private void checkStatus() throws InterruptedException {
        SDKHelper.checkStatus((code, message, result) -> {
            // The result is written before the code because await watches slot 0 and the
            // assertions read slot 1 right after.
            review[1] = result;
            review[0] = code;
        });
        await(() -> review[0] != Integer.MIN_VALUE);
    }

    @Test
    public void theAppsOwnBuildIsNotUnderReview() throws Exception {
        // Starting from -1 means the 0 seen afterwards comes from the check and not from the
        // initial value.
        NativeVegaID.getInstance().checkReview = -1;

        checkStatus();

        assertEquals(0, review[0]);
        assertEquals(0, review[1]);
        assertEquals(0, SDKHelper.getStatus());
    }

    @Test
    public void aBuildNewerThanTheReleasedOneIsUnderReview() throws Exception {
        // A build version above the released one, for which the test expects a result of 1 from
        // the review check.
        NativeVegaID.getInstance().build_version = "99.0";

        checkStatus();

        assertEquals(1, review[1]);
        assertEquals(1, SDKHelper.getStatus());
    }

    @Test
    public void theCountryCheckFindsTheUserAtHome() throws Exception {
        // Starting from true means the wait ends only once checkForeign has cleared the flag.
        NativeVegaID.getInstance().isForeign = true;

        SDKUtils.checkForeign(RuntimeEnvironment.getApplication());
        await(() -> !NativeVegaID.getInstance().isForeign);

        assertFalse(NativeVegaID.getInstance().isForeign);
    }
}
