package vn.ralrerio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ralrerio.sdk.LocalAdServer.await;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.model.VegaObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.AdServer;
import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.InputPasswordFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;
import com.vn.fa.base.data.net.request.RequestType;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.ralrerio.sdk.adnetwork.ads.CloseBridge;
import com.vn.fa.base.util.SharedPrefsUtils;
import vn.ralrerio.sdk.internal.BatchDispatcher;

/**
 * Ads, against the server stand-in and its ad stand-in (stubs/stubserver/AdServer): the ad
 * library starts as the manifest declares it (androidx.startup runs MBFInitializer, which fetches
 * the container), Home shows an account without a package the interstitial of its ad row, whose
 * close control gives Home back, a film's pre-roll plays the VAST of its ad before the film, and
 * tracked events reach the batch endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppAdsTest.RenderingWebView.class)
public class AppAdsTest {

    /**
     * Robolectric's WebView renders nothing. This one does what a renderer does with the page the
     * ad library gives it: finishes loading it and answers the page script that reads the document
     * back.
     */
    @Implements(WebView.class)
    public static class RenderingWebView extends ShadowWebView {
        @RealObject
        private WebView page;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getWebViewClient() != null) getWebViewClient().onPageFinished(page, historyUrl);
            });
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null && script.contains("outerHTML") && getLastLoadDataWithBaseURL() != null) {
                callback.onReceiveValue(new Gson().toJson(getLastLoadDataWithBaseURL().data));
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private AdServer ads;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ads = server.ads;
        startLibraryAsTheManifestDeclares(app);
    }

    /** Opens a screen; tearDown closes it, so that it hears no later test's events. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        containerOf(app, null); // later tests in this JVM find the library not set up, as before
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        TestSupport.resetPicasso();
    }

    /**
     * What Android does at the app's start and Robolectric doesn't: it creates the manifest's
     * androidx.startup provider, whose MBFInitializer sets the library up in the background.
     * (androidx.startup and MBF keep what earlier tests in this JVM left: both are cleared first.)
     */
    static void startLibraryAsTheManifestDeclares(Application app) throws Exception {
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        containerOf(app, null);
        ProviderInfo info = app.getPackageManager().getProviderInfo(new ComponentName(app, InitializationProvider.class), 0);
        Robolectric.buildContentProvider(InitializationProvider.class).create(info);
        await(() -> MBF.Companion.getInstance(app).getContainer() != null);
    }

    static void containerOf(Application app, Object container) throws Exception {
        Field field = MBF.class.getDeclaredField("container");
        field.setAccessible(true);
        field.set(MBF.Companion.getInstance(app), container);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private int bidsFor(String tagId) {
        int n = 0;
        for (JsonObject request : ads.bidRequests) {
            if (request.getAsJsonArray("imp").get(0).getAsJsonObject().get("tagid").getAsString().equals(tagId)) n++;
        }
        return n;
    }

    /**
     * A new account signed in as the password screen leaves it: the login library's account, then
     * the app's login answer (app/account/auth, InputPasswordFragment's request) as the account.
     */
    @SuppressWarnings("unchecked")
    private SignedIn signIn() throws Exception {
        SignedIn user = SignedIn.register(app);
        ClipApplication.account = ((VegaObject<Account>) ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                .params(new InputPasswordFragment().params(ClipApplication.accountSDK, Utils.getDeviceId(app))).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType()).getApi().blockingFirst()).getData();
        return user;
    }

    @Test
    public void homeShowsAnAccountWithoutAPackageTheInterstitialOfTheAdStandIn() throws Exception {
        signIn();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        await(() -> shownDialog() != null);

        JsonObject request = ads.bidRequests.get(ads.bidRequests.size() - 1);
        JsonObject impression = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("9001", impression.get("tagid").getAsString()); // the home row's ads_code
        assertTrue(impression.has("banner"));
        WebView page = findWebView(shownDialog().getWindow().getDecorView());
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<iframe src=\"https://adnetwork-core.sdk-vendor.example/creative/9001.html?r="
                + request.get("id").getAsString() + "&p=1.2\""));
        await(() -> ads.trackerCalls.contains("/track?event=viewable&inventory=9001&r=" + request.get("id").getAsString()));
        assertEquals(1, SharedPrefsUtils.getIntegerPreference(home, "AdsDisplayCount", 0));
        File png = StartHost.draw(home, new File("target/ads/home.png").getAbsoluteFile());
        System.out.println(StartHost.describe(home) + "\n[picture: " + png + "]");

        // The creative's close control calls the close bridge of the page (the iframe's too), which closes the ad
        String src = html.replaceAll("(?s).*<iframe src=\"([^\"]*)\".*", "$1");
        String creative = new String(new java.net.URL(src).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(creative, creative.contains("onclick=\"Inject.close()\""));
        ((CloseBridge) shadowOf(page).getJavascriptInterface("Inject")).close();
        assertTrue(shownDialog() == null);
        View later = home.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // Home answers again: the first start asks about fingerprint sign-in
        vn.com.mimenix.cliptv.Screens.rowsShown(((com.vn.fa.widget.RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView(), 2);
        StartHost.draw(home, new File("target/ads/home_ad_closed.png").getAbsoluteFile());
    }

    @Test
    public void homeAsksForNoSecondInterstitialWithinTenMinutesNorForAnAccountWithAPackage() throws Exception {
        SignedIn user = signIn();
        open(HomeActivity.class, new Intent(app, HomeActivity.class));
        await(() -> shownDialog() != null);
        int asked = bidsFor("9001");

        // shown a second ago: Home waits ten minutes between interstitials
        SharedPrefsUtils.setLongPreference(app, "AdsLastDisplayTime", System.currentTimeMillis() - 1_000);
        openHomeAndLetItSettle();
        assertEquals(asked, bidsFor("9001"));

        // eleven minutes later, but the account now holds a package (set here, by the test): its home row carries no ads
        SharedPrefsUtils.setLongPreference(app, "AdsLastDisplayTime", System.currentTimeMillis() - 11 * 60_000);
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 86_400_000L);
        openHomeAndLetItSettle();
        assertEquals(asked, bidsFor("9001"));
    }

    /** Opens Home, waits until its rows are shown (the home answers are in), then lets it run on a little. */
    private void openHomeAndLetItSettle() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        await(() -> rowsShown(home.getWindow().getDecorView()));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean rowsShown(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof VegaBindAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (rowsShown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The film's player, opened with the card that its detail page's Play builds (SingleFilmDetailFragment). */
    @SuppressWarnings("unchecked")
    private FilmPlayerActivity playFilm(int id) {
        Film film = ((VegaObject<Film>) ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<>()).addSubPath("" + id).dataType(new TypeToken<VegaObject<Film>>() {
                }.getType()).getApi().blockingFirst()).getData();
        Card card = new Card();
        card.setId(film.getDefault_clip_id());
        card.setIDFilm(film.getId());
        card.setContinue(true);
        card.setDataType(Type.FILM);
        card.setPayLoad(film);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        return open(FilmPlayerActivity.class, new Intent(app, FilmPlayerActivity.class).putExtras(bundle));
    }

    @Test
    public void aFilmsPreRollPlaysTheVastOfTheAdStandInBeforeTheFilm() throws Exception {
        signIn();
        FilmPlayerActivity playing = playFilm(201);
        PlayerController player = ((PlayerView) playing.findViewById(R.id.player_view)).getPlayerController();
        await(() -> player.getPlayer() != null && player.getPlayer().isPlayingAd());

        JsonObject impression = ads.bidRequests.get(ads.bidRequests.size() - 1).getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("9002", impression.get("tagid").getAsString()); // the stream's ads_code
        assertTrue(impression.has("video"));
        assertTrue(ads.trackerCalls.contains("/media/placeholder.mp4"));
        assertEquals("https://api.video-service.example/stream/clip/2011/index.m3u8", player.getUrl());
        assertEquals(PlayerController.State.Preparing, player.getPlayerState()); // the film waits
        await(() -> ads.trackerCalls.stream().anyMatch(c -> c.endsWith("event=start")));

        // the ad's five seconds go by, then the film plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(player.getPlayer().isPlayingAd());
        assertTrue(player.isPlaying());
        await(() -> ads.trackerCalls.stream().anyMatch(c -> c.endsWith("event=complete")));
    }

    @Test
    public void trackedEventsReachTheBatchEndpointTwentyAtATime() throws Exception {
        BatchDispatcher.Companion.getInstance(app).flushPending(); // what earlier tests left queued
        ads.batches.clear();
        FilmPlayerActivity playing = playFilm(201); // tracks video_load
        PlayerController player = ((PlayerView) playing.findViewById(R.id.player_view)).getPlayerController();
        await(() -> player.getPlayer() != null && player.getPlayer().isPlayingAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View pause = playing.findViewById(R.id.pause);
        for (int i = 0; i < 19; i++) pause.performClick(); // each tracks a pause or a resume
        await(() -> !ads.batches.isEmpty());

        JsonObject batch = ads.batches.get(0);
        assertEquals("placeholder-write-key@android", batch.get("writeKey").getAsString());
        List<String> events = ads.trackedEvents();
        assertEquals(20, events.size()); // queued until there were twenty
        assertEquals("video_load", events.get(0));
        assertEquals("video_countinue", events.get(1)); // as the player names a pause
        assertEquals("video_pause", events.get(2));
        // the player has pointed its card at the film's clip (VideoPlayerFragment.loadChannel)
        assertEquals("CLIP", batch.getAsJsonArray("batch").get(1).getAsJsonObject().getAsJsonObject("properties").get("category").getAsString());
    }
}
