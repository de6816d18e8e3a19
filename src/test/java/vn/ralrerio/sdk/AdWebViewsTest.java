/*
 * Checks that reloading an AdView banner swaps its WebView instead of stacking a second one. setUp
 * starts the server and the ad library the way AppAdsTest does, and tearDown clears the library's
 * container again. The test loads two ads into one banner, waits for each load callback, and
 * compares the banner's children and the first WebView's destroy state.
 */
package vn.ralrerio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ralrerio.sdk.LocalAdServer.await;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.WebView;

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

import stubserver.StubServer;
import vn.ralrerio.sdk.adnetwork.ads.AdListener;
import vn.ralrerio.sdk.adnetwork.ads.AdRequest;
import vn.ralrerio.sdk.adnetwork.ads.AdView;
import vn.ralrerio.sdk.adnetwork.ads.BaseAdView;

/**
 * The ad library's WebViews against the ad stand-in (stubs/stubserver/AdServer), without the app:
 * a banner that loads a second ad keeps one WebView. The library starts as AppAdsTest starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AppAdsTest.RenderingWebView.class)
public class AdWebViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Resets androidx.startup, creates its provider and waits until MBF holds a container, so
        // the banner can load ads.
        AppAdsTest.startLibraryAsTheManifestDeclares(app);
    }

    @After
    public void tearDown() throws Exception {
        AppAdsTest.containerOf(app, null); // later tests in this JVM find the library not set up, as before
    }

    @Test
    public void aSecondAdInTheSameBannerReplacesTheFirstWebView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView banner = new AdView(activity);
        banner.setUnitId(9001);
        // Listener callbacks add to it while the await conditions read its size.
        List<Integer> loaded = new CopyOnWriteArrayList<>();
        banner.setAdListener(new AdListener() {
            @Override public void onAdLoaded(int adUnitID) { loaded.add(adUnitID); }
            @Override public void onAdFailedToLoad(int adUnitID, String error) { }
            @Override public boolean callToActionPerformed(Uri uri) { return true; }
            @Override public boolean shouldOverrideOnAdClicked(BaseAdView view, Uri uri) { return true; }
            @Override public void onAdClose() { }
        });

        banner.loadAd(new AdRequest.Builder().build());
        await(() -> loaded.size() == 1);
        // After the first load the banner's only child is the ad's WebView; it is kept to compare
        // with the next one.
        WebView first = (WebView) banner.getChildAt(0);
        banner.loadAd(new AdRequest.Builder().build()); // a refresh
        await(() -> loaded.size() == 2);

        // Still one child: the new WebView replaced the old one instead of being added next to it.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) != first);
        // Read from the RenderingWebView shadow, which records destroy calls as ShadowWebView
        // does.
        assertTrue(shadowOf(first).wasDestroyCalled());
    }
}
