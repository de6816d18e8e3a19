package vn.com.mimenix.cliptv.film.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptv.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.google.gson.JsonObject;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.PopupErrorCode405Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCourseActivity;
import vn.com.mimenix.cliptv.home.PopupErrorKPlusActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

/**
 * Playing a video and the player's panels in the film player (FilmPlayerActivity, opened with the card that the film
 * detail sends), against the server stand-in: an episode plays with its series' episodes beside
 * it, and the one chosen there plays; an unknown clip shows the no-signal view; what the account's
 * packages don't show opens the package popup (a course's, or K+'s, whose button offers K+ to renew); a film left while it
 * plays keeps its place, and at its end suggests films like it; the player's log reaches the
 * collector; the sound/subtitle panel heads its lists with the qualities of the
 * stream's playlist, which the quality button opens too, and lists its audio tracks; the sound chosen there plays, for
 * a film with subtitles or without, and a film without them keeps the choice (no subtitle, as the off one) and plays again; film 201, reached from Home, lists its subtitles, the first on from the start, and
 * the chosen one's cues show as it plays (a closed player stops looking them up), and again from the start when it is played anew; "Tắt phụ đề" turns them off, so too when played anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmPlayerActivityTest {
    private ActivityController<FilmPlayerActivity> controller;
    private FilmPlayerActivity activity;
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ClipApplication.account = null;
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it
        // off, and its re-enable was posted to that test's main looper.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // As the splash leaves the app, for a user who has seen the players' first-run tutorials.
        ClipApplication.getInstance().setWidthScreen(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
        VegaSharePreferenceUtils.setTheFirstTimeWatchVods(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.close(controller);
        ClipApplication.account = null;
        TestSupport.resetPicasso();
    }

    private PlayerController player() {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayerController();
    }

    private void play(int clip, int film, Type type) {
        Card card = new Card();
        card.setId(clip);
        card.setIDFilm(film);
        card.setContinue(true);
        card.setDataType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class).putExtra("BUNDER_CARD", card);
        controller = Robolectric.buildActivity(FilmPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    private static String stream(String type, int id) {
        return "https://api.video-service.example/stream/" + type + "/" + id + "/index.m3u8";
    }

    private static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void anEpisodePlaysWithItsSeriesAndTheEpisodeChosenThereNext() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 86_400_000L); // paid, in the test alone
        play(20212, 202, Type.CLIP);
        waitFor(() -> stream("clip", 20212).equals(player().getUrl()));

        activity.findViewById(R.id.btn_season).performClick();
        View panel = activity.findViewById(R.id.video_relate_tablet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView episodes = ((RecyclerViewWrapper) panel.findViewById(R.id.list)).getRecyclerView();
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 3);
        VegaBindAdapter adapter = (VegaBindAdapter) episodes.getAdapter();
        assertTrue(((Program) adapter.getItemData(1)).isSelected()); // the one playing
        assertEquals("Phần 1", ((TextView) panel.findViewById(R.id.txt_season)).getText().toString());
        StartHost.draw(activity, new File("target/film/player_episodes.png").getAbsoluteFile());

        tap(episodes, 2, R.id.item);
        waitFor(() -> stream("clip", 20213).equals(player().getUrl()));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aFilmKeepsItsPlaceWhenLeftUntilItEndsWithFilmsLikeItAndItsLogReachesTheCollector() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        play(2011, 201, Type.FILM);
        waitFor(() -> player().getDuration() == 6_300_000_000L && player().isPlaying()); // 105 minutes, as its playlist holds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); // the player's log goes every 10 s
        waitFor(() -> user.server.playerLogs.stream().anyMatch(log -> log.getAsJsonObject("pst").get("playing").getAsInt() > 0));
        controller.pause(); // left while it plays: its place is kept
        waitFor(() -> user.serverAccount().history.containsKey("CLIP:2011"));
        int kept = user.serverAccount().history.get("CLIP:2011").get("duration").getAsInt();
        assertTrue(kept >= 10);

        controller.resume();
        waitFor(() -> player().getDuration() == 6_300_000_000L);
        player().setPosition(player().getDuration() - 1_000_000L);
        player().play();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof vn.com.mimenix.cliptv.show.ClipMayBeYouLikeFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        RecyclerView suggested = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.list);
        waitFor(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 1);
        assertEquals(2031, ((vn.com.mimenix.cliptv.model.Clip) ((VegaBindAdapter) suggested.getAdapter()).getItemData(0)).getId());
        StartHost.draw(activity, new File("target/film/player_end_suggestions.png").getAbsoluteFile());
        controller.pause(); // left once it ended: no place to keep
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept, user.serverAccount().history.get("CLIP:2011").get("duration").getAsInt());
    }

    @Test
    public void anUnknownClipShowsTheNoSignalView() throws Exception {
        play(99999, 0, Type.CLIP);
        waitFor(() -> activity.findViewById(R.id.img_no_signal).getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        StartHost.draw(activity, new File("target/film/player_unknown_clip.png").getAbsoluteFile());
    }

    /** The screen that the player opens for the clip, drawn; the player is closed. */
    private <T extends android.app.Activity> T popup(int clip, int film, Class<T> expected, String name) throws Exception {
        play(clip, film, Type.CLIP);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent popup = shadowOf(activity).getNextStartedActivity();
        TestSupport.close(controller);
        assertEquals(expected.getName(), popup.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, popup).setup().get();
        StartHost.draw(shown, new File("target/film/" + name + ".png").getAbsoluteFile());
        return shown;
    }

    @Test
    public void whatTheAccountsPackagesDontShowOffersThePackage() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        PopupErrorCode405Activity vip = popup(20211, 202, PopupErrorCode405Activity.class, "popup_405");
        assertEquals("Bạn cần đăng ký Gói VIP để xem nội dung này", ((TextView) vip.findViewById(R.id.txt_content)).getText().toString());
        popup(11031, 1103, PopupErrorCourseActivity.class, "popup_course"); // a course's lesson
        user.serverAccount().packages.put("KPLUS", System.currentTimeMillis() - 86_400_000L); // K+ held, and lapsed yesterday
        PopupErrorKPlusActivity kplus = popup(20411, 204, PopupErrorKPlusActivity.class, "popup_kplus");
        assertEquals(View.VISIBLE, kplus.findViewById(R.id.btn_register_k_package).getVisibility());
        kplus.findViewById(R.id.btn_register_k_package).performClick(); // renew: the K+ offers
        Intent offers = shadowOf(kplus).getNextStartedActivity();
        assertEquals(SuggestPackageNewActivity.class.getName(), offers.getComponent().getClassName());
        SuggestPackageNewActivity shown = Robolectric.buildActivity(SuggestPackageNewActivity.class, offers).setup().get();
        waitFor(() -> "Gói K+".equals(String.valueOf(shown.getTitle())));
    }

    /** Film 201 as a person reaches it: signed up on the screens from the launcher, then Home's "Phim lẻ" row, the film's page, its play button; the page. */
    private Activity playFilm201FromHome() throws Exception {
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin).performClick();
        AuthActivity auth = (AuthActivity) StartHost.follow(welcome);
        user = SignedIn.signUpOnTheScreens(auth);
        HomeActivity home = (HomeActivity) StartHost.follow(auth);
        if (home.findViewById(R.id.img_close_biometric).isShown()) home.findViewById(R.id.img_close_biometric).performClick(); // the first start's fingerprint question
        RecyclerView rows = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        Screens.await(() -> rows.getChildCount() >= 2);
        assertEquals("Phim lẻ", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitleCategoryFilm)).getText().toString());
        RecyclerView films = Screens.rowsShown(((RecyclerViewWrapper) rows.getChildAt(1).findViewById(R.id.listfilm)).getRecyclerView(), 2);
        films.getChildAt(0).findViewById(R.id.rootView).performClick();
        Activity detail = StartHost.follow(home);
        playFrom(detail);
        return detail;
    }

    /** The film page's play button: the player it opens. */
    private void playFrom(Activity detail) throws Exception {
        RecyclerView header = detail.findViewById(R.id.list_category);
        Screens.await(() -> header.findViewHolderForAdapterPosition(0) != null);
        header.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llPlay).performClick();
        controller = Robolectric.buildActivity(FilmPlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @Test
    public void film201FromHomeSwitchesToItsOriginalSoundAndShowsTheChosenSubtitlesCues() throws Exception {
        Activity detail = playFilm201FromHome();
        waitFor(() -> player().getAudioTracks().size() == 2 && player().isPlaying());
        TextView cue = activity.findViewById(R.id.offLine_subtitleText);
        assertTrue(StartHost.until(() -> cue.getText().toString().startsWith("Tiếng Việt: Đường Đua ("))); // the first language is on from the start

        activity.findViewById(R.id.btn_sound_sub).performClick();
        View panel = activity.findViewById(R.id.sound_sub_frame);
        ViewGroup sounds = panel.findViewById(R.id.sound_container_list), subtitles = panel.findViewById(R.id.sub_container_list);
        waitFor(() -> sounds.getChildCount() == 2 && subtitles.getChildCount() == 3);
        sounds.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tiếng gốc", player().getAudioTrack().getLabel());
        assertEquals("Tiếng Anh", ((TextView) subtitles.getChildAt(1).findViewById(R.id.txtSound)).getText().toString()); // the languages, then off
        StartHost.draw(activity, new File("target/film/player_subtitles.png").getAbsoluteFile());
        subtitles.getChildAt(1).performClick();
        panel.findViewById(R.id.vod_sound_sub).findViewById(R.id.btn_close).performClick(); // the panel paused the film: it plays on
        assertTrue(StartHost.until(() -> cue.isShown() && cue.getText().toString().startsWith("Tiếng Anh: Đường Đua (")));
        StartHost.draw(activity, new File("target/film/player_subtitle_cue.png").getAbsoluteFile());

        VideoPlayerFragment fragment = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayerFragment) fragment = (VideoPlayerFragment) f;
        }
        android.os.Handler ticks = (android.os.Handler) field(fragment, "subtitleDisplayHandler");
        Runnable tick = (Runnable) field(fragment, "subtitleProcessesor");
        assertTrue(ticks.hasCallbacks(tick)); // the cues are looked up every 100 ms, until the player is closed
        TestSupport.close(controller); // closed, and played again from its page: the choice comes back (the stream's sub_vod, as the app's own store)
        assertFalse(ticks.hasCallbacks(tick));
        playFrom(detail);
        TextView again = activity.findViewById(R.id.offLine_subtitleText);
        assertTrue(StartHost.until(() -> !again.getText().toString().isEmpty()));
        assertTrue(again.getText().toString().startsWith("Tiếng Anh: Đường Đua ("));

        activity.findViewById(R.id.btn_sound_sub).performClick(); // the off entry: its cues go, and the stand-in keeps it as the app names it
        View offPanel = activity.findViewById(R.id.sound_sub_frame);
        ViewGroup choices = offPanel.findViewById(R.id.sub_container_list);
        waitFor(() -> choices.getChildCount() == 3);
        assertEquals("Tắt phụ đề", ((TextView) choices.getChildAt(2).findViewById(R.id.txtSound)).getText().toString());
        choices.getChildAt(2).performClick();
        offPanel.findViewById(R.id.vod_sound_sub).findViewById(R.id.btn_close).performClick();
        assertTrue(StartHost.until(() -> again.getText().toString().isEmpty()));
        java.util.function.Supplier<JsonObject> saved = () -> user.serverAccount().subVods.values().iterator().next();
        assertTrue(StartHost.until(() -> "Tắt phụ đề".equals(saved.get().get("content_sub").getAsString())));
        assertEquals("-1", saved.get().get("index_sub").getAsString());
        TestSupport.close(controller);
        playFrom(detail);
        waitFor(() -> player().isPlaying());
        long start = player().getPosition();
        assertTrue(StartHost.until(() -> player().getPosition() > start + 3_000_000)); // a cue would show within it
        assertEquals("", ((TextView) activity.findViewById(R.id.offLine_subtitleText)).getText().toString());
    }

    @Test
    public void aFilmWithoutSubtitlesSwitchesToItsSecondSoundKeepsItAndPlaysAgain() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 86_400_000L); // paid, in the test alone
        play(2031, 203, Type.FILM);
        waitFor(() -> player().getAudioTracks().size() == 2);
        activity.findViewById(R.id.btn_sound_sub).performClick();
        ViewGroup sounds = activity.findViewById(R.id.sound_container_list);
        waitFor(() -> sounds.getChildCount() == 2);
        sounds.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tiếng gốc", player().getAudioTrack().getLabel());
        java.util.Map<String, JsonObject> saved = user.serverAccount().subVods; // the choice, with no subtitle: the off one
        waitFor(() -> !saved.isEmpty());
        JsonObject choice = saved.values().iterator().next();
        assertEquals("1", choice.get("index_audio").getAsString());
        assertEquals("Tắt phụ đề", choice.get("content_sub").getAsString());
        assertEquals("-1", choice.get("index_sub").getAsString());

        TestSupport.close(controller); // played again: the stream's sub_vod names a subtitle for a film that has none
        play(2031, 203, Type.FILM);
        waitFor(() -> stream("clip", 2031).equals(player().getUrl()) && player().getAudioTracks().size() == 2);
        assertFalse(activity.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = VideoPlayerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theSoundAndSubtitlePanelHeadsItsListsWithTheQualitiesWhichTheQualityButtonOpens() throws Exception {
        play(2011, 201, Type.FILM);
        waitFor(() -> stream("clip", 2011).equals(player().getUrl())); // a film plays as its clip
        waitFor(() -> player().getDuration() == 6_300_000_000L && player().getVideoQualities().size() == 3); // as its playlist holds

        activity.findViewById(R.id.btn_sound_sub).performClick();
        View panel = activity.findViewById(R.id.sound_sub_frame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView qualities = ((RecyclerViewWrapper) panel.findViewById(R.id.list)).getRecyclerView();
        waitFor(() -> qualities.getAdapter() != null && qualities.getAdapter().getItemCount() == 4); // automatic, then each
        ViewGroup sounds = panel.findViewById(R.id.sound_container_list);
        assertEquals(2, sounds.getChildCount());
        assertEquals("Tiếng gốc", ((TextView) sounds.getChildAt(1).findViewById(R.id.txtSound)).getText().toString());
        StartHost.draw(activity, new File("target/film/player_sound_sub.png").getAbsoluteFile());
        panel.findViewById(R.id.vod_sound_sub).findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.btn_quality).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(qualities, 3, R.id.btn_quality);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1080, player().getVideoQuality().getHeight());
    }
}
