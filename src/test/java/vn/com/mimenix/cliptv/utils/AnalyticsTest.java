/*
 * Robolectric tests that follow a user's action to the analytics calls it produces. Two shadows do
 * the recording: one keeps each FirebaseAnalytics.logEvent name and bundle in a static list, and
 * the other logs AppsFlyer init and start and then runs the real SDK method. Google Analytics hits
 * are read from a Tracker's getHits list, either the last hit or the first hit with a given
 * action. The static lists live for the whole test JVM, so a test either clears them first or
 * looks only at their newest entries.
 */
package vn.com.mimenix.cliptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptv.search.SearchActivity;
import vn.com.mimenix.cliptvsdk.FakeIdServer;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.util.GaUtilSDKNew;

/**
 * Analytics: what a user's action sends to Firebase Analytics (seen where the served
 * library is entered: Robolectric shadows its logEvent, since its measurement service does not run
 * here) and to Google Analytics (the stand-in's trackers keep the hits), the login library's
 * GASend hits, the player's GaCommon hits for a user signed in on the screens, and the app's start
 * of AppsFlyer attribution (the served SDK).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.google.firebase.analytics", "com.appsflyer"},
        shadows = {AnalyticsTest.LoggedEvents.class, AnalyticsTest.AttributionCalls.class})
public class AnalyticsTest {

    /** Keeps what the app hands to FirebaseAnalytics.logEvent. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static, so events from every FirebaseAnalytics instance land in one list; the
         * copy-on-write list allows adds from other threads while a test reads it. It grows across
         * tests until a test clears it.
         */
        static final List<Object[]> EVENTS = new CopyOnWriteArrayList<>();

        /**
         * Replaces logEvent outright: the real method never runs, and each call is stored as the
         * pair {name, params}.
         */
        @Implementation
        protected void logEvent(String name, Bundle params) {
            EVENTS.add(new Object[]{name, params});
        }
    }

    /**
     * Keeps the calls that the app makes to the AppsFlyer SDK, then lets the SDK run them: the
     * shadow sits on the class of AppsFlyerLib.getInstance() in the SDK version that libs/pom.xml
     * names (6.12.2).
     */
    @Implements(className = "com.appsflyer.internal.AFa1eSDK")
    public static class AttributionCalls {
        /**
         * Never cleared, so it holds the calls of every test run so far in this JVM; tests compare
         * only its tail.
         */
        static final List<String> CALLS = new CopyOnWriteArrayList<>();
        private static final String SDK = "com.appsflyer.internal.AFa1eSDK";

        /**
         * The real SDK object this shadow is attached to, which the forwarding calls below need.
         */
        @RealObject
        private Object sdk;

        @Implementation
        protected AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
            CALLS.add("init " + key);
            // Shadow.directlyOn calls the original init on the real object with the same three
            // parameter types, so the SDK still initialises and its returned AppsFlyerLib reaches
            // the caller.
            return Shadow.directlyOn(sdk, SDK, "init", ClassParameter.from(String.class, key),
                    ClassParameter.from(AppsFlyerConversionListener.class, listener), ClassParameter.from(Context.class, context));
        }

        @Implementation
        protected void start(Context context) {
            CALLS.add("start");
            // Records the call first and then forwards it, so CALLS shows the order in which the
            // app called init and start.
            Shadow.directlyOn(sdk, SDK, "start", ClassParameter.from(Context.class, context));
        }
    }

    @After
    public void tearDown() throws Exception {
        // Resets the image loader's shared state after each test so that requests from one test do
        // not carry into the next.
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private static Map<String, String> last(Tracker tracker) {
        // The most recent hit; this throws when the tracker has no hits, which fails the test.
        return tracker.getHits().get(tracker.getHits().size() - 1);
    }

    @Test
    public void aSearchSendsTheKeywordToGoogleAndFirebaseAnalytics() throws Exception {
        // Started so that the search screen's requests get answers.
        StubServer.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Cleared after setup, so events logged while the screen opened are dropped and only the
        // search's events remain.
        LoggedEvents.EVENTS.clear();
        EditText field = activity.findViewById(R.id.edt_text_query);
        field.setText("  Mái Ấm ");
        // IME_ACTION_SEARCH is the keyboard action that submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work posted to the main thread, where the hits are sent.
        shadowOf(Looper.getMainLooper()).idle();

        // Google Analytics gets category, action and a label with the keyword exactly as typed.
        Map<String, String> hit = last(TrackingUtil.getInstant(activity).tracker);
        assertEquals("Search", hit.get("&ec"));
        assertEquals("Click_Suggestion", hit.get("&ea"));
        assertEquals("keysearch:   Mái Ấm ", hit.get("&el")); // the raw text, before trimming
        // Exactly one Firebase event since the clear. Its label is the trimmed, upper-cased
        // keyword behind a fixed prefix, so "  Mái Ấm " becomes "68_MÁI ẤM".
        assertEquals(1, LoggedEvents.EVENTS.size());
        assertEquals("CLIPVN", LoggedEvents.EVENTS.get(0)[0]);
        Bundle params = (Bundle) LoggedEvents.EVENTS.get(0)[1];
        assertEquals("TÌM KIẾM", params.getString("CLIPVN_CATEGORY"));
        assertEquals("CLICK TÌM KIẾM NỘI DUNG", params.getString("CLIPVN_ACTION"));
        assertEquals("68_MÁI ẤM", params.getString("CLIPVN_LABEL"));
    }

    @Test
    public void thePlayerOfAUserSignedInOnTheScreensSendsItsStreamHitsToGoogleAnalytics() throws Exception {
        // register signs the number up through the login library's calls. signInOnTheScreens then
        // clears the app's account fields and signs in through the UI, so the state the player
        // reads is the one the app sets itself.
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        user.signInOnTheScreens();
        Card film = new Card();
        film.setId(2011);
        film.setIDFilm(201);
        film.setDataType(Type.FILM);
        // The card travels to the player as the "BUNDER_CARD" extra.
        ActivityController<FilmPlayerActivity> player = Robolectric.buildActivity(FilmPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class).putExtra("BUNDER_CARD", film)).setup();
        try {
            Tracker tracker = TrackingUtil.getInstant(player.get()).tracker;
            // Polls until a hit with the STREAMING_AFTER_API action shows up; assertTrue fails if
            // it never does.
            assertTrue(StartHost.until(() -> tracker.getHits().stream().anyMatch(h -> GaCommon.STREAMING_AFTER_API.equals(h.get("&ea")))));
            Map<String, String> hit = tracker.getHits().stream().filter(h -> GaCommon.STREAMING_AFTER_API.equals(h.get("&ea"))).findFirst().get();
            assertEquals(GaCommon.CATEGORY_PLAYER, hit.get("&ec"));
            String label = hit.get("&el");
            // The account id must sit between hyphens. With id 7 the label must hold "-7-", so a
            // label holding only "-17-" does not pass.
            assertTrue(label, label.contains("-" + user.serverAccount().id + "-"));
            // neither the phone number nor the session's tokens go to the analytics service
            assertTrue(label, !label.contains(user.phone) && !label.contains(vn.com.mimenix.clipvn.NativeVegaID.getInstance().mAccount.mAccess_Token)
                    && !label.contains(vn.com.mimenix.clipvn.NativeVegaID.getInstance().mAccount.mRefresh_Token));
        } finally {
            // Closes the player in finally, so it does not outlive a failed assertion.
            TestSupport.close(player);
        }
    }

    @Test
    public void theLoginLibrarySendsItsHitsUpperCasedWithTheServersAnswer() throws Exception {
        StubServer.start();
        String phone = "0931234567";
        // 1 means no answer yet. The callback stores the server's code and success is 0, so await
        // ends on any answer.
        int[] code = {1};
        SDKHelper.SDKLoginByPhone(RuntimeEnvironment.getApplication(), phone, (c, message) -> code[0] = c);
        FakeIdServer.await(() -> code[0] != 1);
        assertEquals(0, code[0]);

        // The library keeps its tracker in a private field, read here by reflection.
        Field field = GaUtilSDKNew.class.getDeclaredField("tracker");
        field.setAccessible(true);
        List<Map<String, String>> hits = ((Tracker) field.get(GaUtilSDKNew.getInstant(RuntimeEnvironment.getApplication()))).getHits();
        // The library's last two hits in order: the after-API hit, then the hit whose label
        // repeats the first one's label at its end.
        Map<String, String> after = hits.get(hits.size() - 2), login = hits.get(hits.size() - 1);
        assertEquals("ĐĂNG NHẬP", after.get("&ec"));
        assertEquals("NHẬP ĐIỆN THOẠI - SAU KHI GỌI API", after.get("&ea"));
        String answer = " - 0 - MÃ OTP ĐÃ ĐƯỢC GỬI TỚI " + phone;
        // The label has the form phone + " - " + … + " - 0 - " + the server's message in upper
        // case, with 0 being the answer's code.
        assertTrue(after.get("&el").startsWith(phone + " - ") && after.get("&el").endsWith(answer));
        assertEquals("ANDROID ĐĂNG NHẬP", login.get("&ec"));
        assertEquals("SDK NHẬP ĐIỆN THOẠI - SAU API", login.get("&ea"));
        assertTrue(login.get("&el").endsWith(" - " + after.get("&el")));
    }

    @Test
    public void theAppsStartStartsAttributionWithTheKeyResource() {
        // Robolectric has created the manifest's application for this test: its onCreate ran
        String key = RuntimeEnvironment.getApplication().getString(R.string.key_appsflyers);
        List<String> calls = AttributionCalls.CALLS;
        // init with the key resource must be followed by start; the list shows the order of those
        // calls.
        assertEquals(List.of("init " + key, "start"), calls.subList(calls.size() - 2, calls.size()));
    }
}
