/*
 * Runs three failure cases of the ad library against a LocalAdServer that setUp creates fresh for
 * each test and tearDown stops, so no recorded traffic carries from one test to the next. Tests
 * set the server's answer fields (batchStatus, blacklist) around setUpLibrary, then judge the
 * library only by what the server recorded, such as the batches it received and the bid requests
 * it saw.
 */
package vn.ralrerio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import vn.ralrerio.sdk.adnetwork.ads.AdRequest;
import vn.ralrerio.sdk.adnetwork.ads.BaseAdView;
import vn.ralrerio.sdk.adnetwork.ads.InterstitialAd;
import vn.ralrerio.sdk.internal.BatchDispatcher;
import vn.ralrerio.sdk.internal.Properties;

/**
 * The ad library's error branches that the ad stand-in never takes (AppAdsTest runs its paths
 * through the app): a start without a write key, a batch refused with a server error, and a
 * device that the container's capping blacklists. Each answer comes from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBFTest {

    private LocalAdServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void batchRefusedWithServerErrorStaysQueuedForTheNextFlush() throws Exception {
        server.setUpLibrary(app);
        server.batchStatus = 500;
        MBF.Companion.track(app, "video_pause", new Properties(), null);
        BatchDispatcher dispatcher = BatchDispatcher.Companion.getInstance(app);
        // Every check of the condition runs another flush, so the wait ends once the server has
        // received at least one batch, which it answered with 500.
        LocalAdServer.await(() -> {
            dispatcher.flushPending();
            return !server.batches.isEmpty();
        });

        // With the server now accepting, the next flush must resend the refused event as a second
        // batch whose first entry has the same event name and messageId, showing the event was
        // kept rather than dropped or re-created.
        server.batchStatus = 200;
        dispatcher.flushPending();
        assertEquals(2, server.batches.size());
        assertEquals(messageIds(server.batches.get(0)), messageIds(server.batches.get(1)));
        // A further flush sends nothing, so the 200 reply removed the event from the queue.
        dispatcher.flushPending();
        assertEquals(2, server.batches.size());
    }

    private static String messageIds(String batch) {
        // Reads only the first entry of the batch array and joins its event and messageId, for
        // example "video_pause" plus a space and the id, so two batches compare equal only when
        // they lead with the same message.
        JsonObject payload = JsonParser.parseString(batch).getAsJsonObject().getAsJsonArray("batch").get(0).getAsJsonObject();
        return payload.get("event").getAsString() + " " + payload.get("messageId").getAsString();
    }

    @Test
    public void theLibraryDoesNotStartWithoutAWriteKey() {
        // Replacing the package's metadata with an empty Bundle leaves no write key for the
        // initializer to read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = new Bundle();
        try {
            new MBFInitializer().create(app);
            // fail throws AssertionError, which the IllegalArgumentException catch does not
            // swallow, so a start that returns normally fails the test.
            fail("started without a write key");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void blacklistedDeviceSendsNoBidRequest() throws Exception {
        // The capping answer is in place before the library is set up against the server.
        server.blacklist = 1;
        server.setUpLibrary(app);
        List<String> events = new CopyOnWriteArrayList<>();
        // setup() drives the activity through create, start and resume, so the ad is given a
        // running activity.
        InterstitialAd ad = new InterstitialAd(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        ad.setInventoryId(7);
        ad.setAdLoadCallback(new InterstitialAd.AdManagerInterstitialAdLoadCallback() {
            @Override public void onAdFailedToLoad(int adUnitID, String error) { events.add("failed " + adUnitID + " " + error); }
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public boolean shouldOverrideOnAdClicked(BaseAdView view, Uri uri) { return false; }
        });

        ad.loadAd(new AdRequest.Builder().build());
        // The wait ends at the first callback, whether loaded or failed.
        LocalAdServer.await(() -> !events.isEmpty());
        // Exactly one callback is expected, the failure for inventory 7 with the capping message;
        // a "loaded" or a second failure recorded before this check breaks the equality.
        assertEquals(List.of("failed 7 Load Ad failed: Ad request is blocked by capping"), events);
        // No bid request reached the server, so the capping check refused the load before any bid
        // was asked for.
        assertTrue(server.bidRequests.isEmpty());
    }
}
