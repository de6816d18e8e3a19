/*
 * Drives the player fragment against FakeIdServer to check how each get_streams answer code is
 * handled. setUp registers the clip 12 answer shared by every test, and each test adds its own
 * get_streams answer. play() then builds FilmPlayerActivity with a card for id 12 and picks out
 * its VideoPlayerFragment. Outcomes are read from the player's URL, the next started activity and
 * whether the activity is finishing, and tearDown stops the server after each test.
 */
package vn.com.mimenix.cliptv.film.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.castlabs.android.player.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.PopupErrorAPIStreamsActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.home.PopupErrorCode405Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCode406Activity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.player.OtherIpActivity;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * The player asks app/clip/{id}, then app/get_streams; a code-0 answer opens its URL in
 * the player, and the error codes route to their screens as the fragment says.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoPlayerFragmentStreamTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    /**
     * A playable clip with no next or previous episode and no watch history, so the stream answer
     * alone decides what the player does.
     */
    private static final String CLIP = "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":12,\"title\":\"Clip Twelve\","
            + "\"duration\":600,\"his_duration\":0,\"next_id\":0,\"prev_id\":0,\"is_trailer\":0}}";

    private FakeIdServer server;
    private ActivityController<FilmPlayerActivity> controller;
    private FilmPlayerActivity activity;
    private VideoPlayerFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new FakeIdServer();
        server.answer("/app/clip/12", CLIP);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void play() {
        play(Type.CLIP);
    }

    /**
     * setup() takes the activity through create, start and resume. If no VideoPlayerFragment is
     * among its fragments, the fragment field keeps its earlier value, and a second call replaces
     * controller, activity and fragment.
     */
    private void play(Type type) {
        Card card = new Card();
        card.setId(12);
        card.setDataType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class);
        intent.putExtra("BUNDER_CARD", card);
        controller = Robolectric.buildActivity(FilmPlayerActivity.class, intent).setup();
        activity = controller.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayerFragment) fragment = (VideoPlayerFragment) f;
        }
    }

    /**
     * Builds a get_streams body; the message goes in unescaped, so it must hold no quote or
     * backslash. For example streams(407, "Other network", "null") gives
     * {"code":407,"message":"Other network","data":null}.
     */
    private static String streams(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}";
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so the await's repeated calls and the
     * assertions after it all see the same intent.
     */
    private Intent next() {
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void codeZeroOpensTheStreamUrlInThePlayer() throws Exception {
        server.answer("/app/get_streams", streams(0, "ok",
                "{\"url\":\"https://cdn.example/vod/12.m3u8\",\"is_drm\":0,\"is_qnet\":0,\"ads_member\":0}"));
        play();
        PlayerView playerView = fragment.getView().findViewById(R.id.player_view);
        await(() -> playerView.getPlayerController().getUrl() != null);
        assertEquals("https://cdn.example/vod/12.m3u8", playerView.getPlayerController().getUrl());
        // Also requires that the single play made exactly one stream request.
        assertEquals(1, server.callsTo("/app/get_streams").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aScheduleStreamWithCodeZeroAndNoDataLeavesThePlayerOpen() throws Exception {
        server.answer("/app/get_streams", streams(0, "ok", "null"));
        play(Type.LIVE_CHANNEL_SCHEDULE);
        await(() -> !server.callsTo("/app/get_streams").isEmpty());
        // With nothing expected to start there is no condition to await. The test therefore allows
        // half a second for the answer to arrive, then idles the main looper so any work it posted
        // has run before checking.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void code406WithOtherPackagesOpensThe406Popup() throws Exception {
        server.answer("/app/get_streams", streams(406, "Not in your package", "{\"list_package\":\"3\"}"));
        play();
        await(() -> next() != null);
        Intent started = next();
        assertEquals(PopupErrorCode406Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(406, started.getIntExtra("CODE_ERROR", 0));
        assertEquals("Not in your package", started.getStringExtra("MESSAGE_ERROR"));
    }

    @Test
    public void code405OpensThePackagePopupOnlyForASignedInAccount() throws Exception {
        server.answer("/app/get_streams", streams(405, "Buy a package", "{\"list_package\":\"3,5\"}"));
        // First pass with nobody signed in: the 405 answer must start nothing and leave the player
        // open.
        ClipApplication.account = null;
        play();
        await(() -> !server.callsTo("/app/get_streams").isEmpty());
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, next());
        assertFalse(activity.isFinishing());

        // Second pass with an account: a fresh activity is built, and the list "3,5" from the
        // answer's data must reach the popup under LIST_PACKAGE_CAN_VIEW.
        ClipApplication.account = new Account();
        try {
            play();
            await(() -> next() != null);
            Intent started = next();
            assertEquals(PopupErrorCode405Activity.class.getName(), started.getComponent().getClassName());
            assertEquals("Buy a package", started.getStringExtra("MESSAGE_ERROR"));
            assertEquals("3,5", started.getStringExtra(Const.LIST_PACKAGE_CAN_VIEW));
        } finally {
            // Clears the static account again so the signed-in state does not carry into other
            // tests.
            ClipApplication.account = null;
        }
    }

    @Test
    public void code407OpensTheOtherIpScreenAndClosesThePlayer() throws Exception {
        server.answer("/app/get_streams", streams(407, "Other network", "null"));
        play();
        await(() -> next() != null);
        assertEquals(OtherIpActivity.class.getName(), next().getComponent().getClassName());
        // Unlike the 405 and 406 answers, this code must also finish the player, as must the
        // unknown code below.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCodeShowsTheStreamErrorAndClosesThePlayer() throws Exception {
        server.answer("/app/get_streams", streams(500, "Stream broken", "null"));
        play();
        await(() -> next() != null);
        assertEquals(PopupErrorAPIStreamsActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
