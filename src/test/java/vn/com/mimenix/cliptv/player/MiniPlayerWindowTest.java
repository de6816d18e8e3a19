/*
 * Drives MiniPlayerWindow, the service that floats a stream in an overlay window. Each test makes
 * the service start somehow: from the film player's zoom button, or directly with
 * MiniPlayerWindow.show and a bundle like the app's. startMini then finds the intent the app sent
 * and starts the service from it. window() and tap() reach the overlay through the shadow window
 * manager. Two taps on the window reopen the matching full player with the card and position. The
 * last two tests cover a stream that fails at first, and package changes posted on a fresh
 * EventBus.
 */
package vn.com.mimenix.cliptv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import stubserver.StubServer;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * The film player's zoom button hands the stream, at its position, to the floating
 * MiniPlayerWindow (an overlay window that plays it); tapping the window reopens the full player.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MiniPlayerWindowTest {
    private static final String URL = "https://cdn.example/vod/12.m3u8";
    /**
     * This is the stream the film test and the retry test expect the player to hold. Its path
     * carries clip id 2011, the id the film test's card uses.
     */
    private static final String STREAM = "https://api.video-service.example/stream/clip/2011/index.m3u8";

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeIdServer server;
    /**
     * This holds the started service so tearDown can destroy it, and so remove its window, even
     * when a test fails midway.
     */
    private ServiceController<MiniPlayerWindow> mini;

    @Before
    public void setUp() throws Exception {
        // A fresh bus, as in a new process: players of earlier tests, never stopped, would answer too.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Nulling the static default instance makes the next EventBus.getDefault() build a new,
        // empty bus.
        bus.setAccessible(true);
        bus.set(null, null);
        // This grants the overlay permission that Settings.canDrawOverlays reports, so the service
        // is allowed to add its overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        // A blank account, so code reading ClipApplication.account finds one rather than null.
        ClipApplication.account = new Account();
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the service takes its window away before the next test searches the window
        // manager.
        if (mini != null) mini.destroy();
        ClipApplication.account = null;
        // Stopping the server here also covers a test that failed before stopping it itself.
        if (server != null) server.stop();
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    /**
     * This builds the JSON envelope the server answers with. For example, answer(406, "Not in your
     * package", "null") gives {"code":406,"message":"Not in your package","data":null}. The
     * message is put in unescaped, so it must contain no quote marks.
     */
    private static String answer(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}";
    }

    /** Starts the service the way the system would for the intent the app sent it. */
    private PlayerController startMini() {
        Intent sent;
        // Robolectric queues every service the app started. Others are skipped until the one aimed
        // at MiniPlayerWindow comes up. If there is none, getNextStartedService returns null and
        // the loop throws NullPointerException.
        do sent = shadowOf(app).getNextStartedService();
        while (sent.getComponent() == null || !sent.getComponent().getClassName().equals(MiniPlayerWindow.class.getName()));
        // The service is created, then given the intent with flags 0 and start id 1, as the system
        // would deliver a first start.
        mini = Robolectric.buildService(MiniPlayerWindow.class, sent).create().startCommand(0, 1);
        // Work the service posted to the main looper, such as laying out its window, runs before
        // the window is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        return ((PlayerView) window().findViewById(R.id.player_view)).getPlayerController();
    }

    /** The visible overlay window on screen, or null. */
    private View window() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Only a visible view of type TYPE_APPLICATION_OVERLAY counts. After the service is
        // destroyed this returns null, which the film test asserts.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }

    private void tap() {
        // A down and an up at the same instant and spot, (40, 40) in the window's coordinates,
        // make one tap with no movement. window() is looked up for each event.
        long t = SystemClock.uptimeMillis();
        window().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        window().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    @Test
    public void zoomFloatsTheFilmAndTappingTheWindowReopensThePlayer() throws Exception {
        StubServer.start();
        // Card 2011 belongs to film 201, which matches the clip id in STREAM.
        Card card = new Card(); // a film's clip, as its detail opens it
        card.setId(2011);
        card.setIDFilm(201);
        card.setDataType(Type.FILM);
        ActivityController<FilmPlayerActivity> film = Robolectric.buildActivity(FilmPlayerActivity.class,
                new Intent(app, FilmPlayerActivity.class).putExtra("BUNDER_CARD", card)).setup();
        PlayerController full = ((PlayerView) film.get().findViewById(R.id.player_view)).getPlayerController();
        // The position is set only once playback has started.
        await(full::isPlaying);
        // The same value must come out of the mini player and then out of the intent that reopens
        // the film.
        full.setPosition(42_000_000L);

        film.get().findViewById(R.id.btn_zoom).performClick();
        // The zoom closes the full player as it hands the stream over.
        assertTrue(film.get().isFinishing());
        PlayerController player = startMini();
        assertEquals(STREAM, player.getUrl());
        await(player::isPlaying);
        assertEquals(42_000_000L, player.getPosition());

        tap(); // the window's first tap only arms it (chathead_click)
        tap();
        // The second tap stops the service from inside, then the film player's intent is checked.
        assertTrue(shadowOf(mini.get()).isStoppedBySelf());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2011, ((Card) back.getSerializableExtra("BUNDER_CARD")).getId());
        assertEquals(42_000_000L, back.getLongExtra(Const.POSITION, 0));
        // mini is nulled after destroying it, so tearDown does not destroy it a second time.
        mini.destroy();
        mini = null;
        assertEquals(null, window());
    }

    private PlayerController show(Type type) {
        // A plain URL, handed in the bundle, that the player is expected to keep as it is.
        return show(type, URL);
    }

    private PlayerController show(Type type, String url) {
        Card card = new Card();
        // Card id 7 is what the reopened player's intent is checked for.
        card.setId(7);
        card.setDataType(type);
        StreamingData stream = new StreamingData();
        stream.setUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        bundle.putSerializable(Const.URL, stream);
        bundle.putSerializable(Const.TYPE_PLAY_PLAYER, type);
        // show() only sends the start intent with the bundle; startMini() then starts the service
        // from that intent.
        MiniPlayerWindow.show(app, 0, bundle);
        return startMini();
    }

    @Test
    public void aLiveChannelGoesBackToTheLiveTvPlayer() {
        assertEquals(URL, show(Type.LIVE_CHANNEL).getUrl());
        tap();
        tap();
        Intent back = shadowOf(app).getNextStartedActivity();
        // A live channel goes back to the live TV player rather than the film player, still
        // carrying card 7.
        assertEquals(LiveTvPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(7, ((Card) back.getSerializableExtra("BUNDER_CARD")).getId());
    }

    @Test
    public void aStreamThatCannotBeHadAtFirstIsOpenedAgainAndPlays() throws Exception {
        StubServer.start();
        // At first the stream's host is not reached: FakeIdServer's proxy takes the *.example hosts,
        // and its certificate is not one the player trusts.
        server = new FakeIdServer();
        // While this server runs, the first try at STREAM fails and the player drops to Idle.
        PlayerController player = show(Type.LIVE_CHANNEL, STREAM);
        await(() -> player.getPlayerState() == PlayerController.State.Idle); // the first try failed
        server.stop(); // the host is reached again
        server = null;
        // This polls for up to 10 seconds. Each round advances the main looper by 200 ms, so
        // delayed work such as a retry can run. The controller is looked up through the window
        // each round rather than held from before.
        long end = System.currentTimeMillis() + 10_000;
        while (!((PlayerView) window().findViewById(R.id.player_view)).getPlayerController().isPlaying()) {
            assertTrue("never played", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        // After the retry the window plays the same STREAM it was first given.
        assertEquals(STREAM, ((PlayerView) window().findViewById(R.id.player_view)).getPlayerController().getUrl());
    }

    @Test
    public void aPackageChangeClosesTheWindowOnlyWhenTheStreamIsNoLongerAllowed() throws Exception {
        server = new FakeIdServer();
        // The first package change is expected to get this ok answer and keep the window. The 406
        // below is for the second change.
        server.answer("/app/get_streams", answer(0, "ok", "{\"url\":\"" + URL + "\"}"));
        server.answer("/app/get_streams", answer(406, "Not in your package", "null"));
        show(Type.CLIP);
        EventBus.getDefault().post(new ChangeVipPackageEvent(ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS));
        await(() -> !server.callsTo("/app/get_streams").isEmpty());
        // The sleep and idle give a close that follows the answer time to happen before asserting
        // that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(mini.get()).isStoppedBySelf());

        EventBus.getDefault().post(new ChangeVipPackageEvent(ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS));
        // With the 406 answer the stream is no longer allowed, and the service stops itself.
        await(() -> shadowOf(mini.get()).isStoppedBySelf());
    }
}
