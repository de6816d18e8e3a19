/*
 * Each test starts the stub server, signs out and restarts Firebase, then opens FilmDetailActivity
 * through open with an id under "id category detail". tearDown closes the controller that open
 * stored. rows waits for the detail fragment's view and then for list_category to hold an exact
 * number of rows. That count encodes what the test expects: a header plus similar films, or the
 * series, its season and its episodes. After clicks that post work, the main looper is idled
 * before the started intent is read.
 */
package vn.com.mimenix.cliptv.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptv.TestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.series.mobi.SeriesFilmDetailFragment;
import vn.com.mimenix.cliptv.film.single.mobi.SingleFilmDetailFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * The film detail screen, opened as the lists open it ("id category detail"), against the
 * server stand-in: a single film shows its header and the films like it, and plays its clip; a
 * series shows its first season's episodes, marking the ones the account watched; a film that is
 * gone says so and closes; the cast button reaches the cast library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmDetailActivityTest {
    /**
     * Kept so tearDown can close whichever screen the test opened; each open call overwrites it.
     */
    private ActivityController<FilmDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Tests start signed out; the series test signs in on its own.
        ClipApplication.account = null;
        // The splash starts Firebase; the header's share row needs its dynamic links.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Every existing FirebaseApp is deleted first because initializeApp throws when a default
        // app is already registered.
        for (com.google.firebase.FirebaseApp started : com.google.firebase.FirebaseApp.getApps(app)) started.delete();
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the opened screen first, then clears the account and Picasso.
        TestSupport.close(controller);
        ClipApplication.account = null;
        TestSupport.resetPicasso();
    }

    private FilmDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        // The id goes under the same extra key that the lists use to open a film.
        intent.putExtra("id category detail", id);
        controller = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup();
        return controller.get();
    }

    private static RecyclerView rows(FilmDetailActivity activity, int count) throws InterruptedException {
        // The fragment and its view appear only after the detail answer; list_category is looked
        // up inside that view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_view) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_view).getView() != null);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentById(R.id.content_view).getView().findViewById(R.id.list_category);
        // An exact count rather than a minimum, so a partly filled list keeps the wait going.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aSingleFilmShowsItsHeaderAndTheFilmsLikeItAndPlaysItsClip() throws Exception {
        FilmDetailActivity activity = open(201);
        // Two rows: the film's header, then one film from the same category.
        RecyclerView rows = rows(activity, 2);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        assertTrue(shown instanceof SingleFilmDetailFragment);
        VegaBindAdapter adapter = (VegaBindAdapter) rows.getAdapter();
        assertEquals("Đường Đua", ((DetailFilmObject) adapter.getItemData(0)).getFilm().getTitle());
        assertEquals("Trận Chiến Cuối", ((Film) adapter.getItemData(1)).getTitle()); // the same category
        View header = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Phim lẻ", text(header, R.id.tv_type_film));
        assertEquals("105 phút", text(header, R.id.tv_duration));
        // A non-zero height shows the header was laid out, not only bound.
        assertTrue(header.getHeight() > 0);
        StartHost.draw(activity, new File("target/film/detail_single.png").getAbsoluteFile());

        header.findViewById(R.id.llPlay).performClick();
        // Runs what the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), play.getComponent().getClassName());
        Card card = (Card) play.getSerializableExtra("BUNDER_CARD");
        // The card holds the film's clip, 2011, rather than the film 201, and is typed FILM.
        assertEquals(2011, card.getId());
        assertEquals(Type.FILM, card.getDataType());
    }

    @Test
    public void aSeriesShowsItsEpisodesAndWhichTheAccountWatched() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        JsonObject watched = new JsonObject();
        watched.addProperty("content_id", "20212");
        watched.addProperty("content_type", "CLIP");
        watched.addProperty("duration", 600);
        user.serverAccount().history.put("CLIP:20212", watched); // as the player's history/track leaves it
        FilmDetailActivity activity = open(202);
        RecyclerView rows = rows(activity, 5); // the series, its season, then the season's three episodes
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_view) instanceof SeriesFilmDetailFragment);
        VegaBindAdapter adapter = (VegaBindAdapter) rows.getAdapter();
        // The episodes arrive before the watched marks, so the wait is on episode 2's mark.
        waitFor(() -> ((Film) adapter.getItemData(3)).getSuggest() != null);
        assertEquals("Tập 1", ((Film) adapter.getItemData(2)).getTitle());
        // Position 2 is episode 1, unwatched, with no suggest; position 3 is episode 2, marked
        // with clip 20212.
        assertNull(((Film) adapter.getItemData(2)).getSuggest());
        assertEquals(20212, ((Film) adapter.getItemData(3)).getSuggest().getClipId());
        assertEquals("Phim bộ", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_type_film));
        StartHost.draw(activity, new File("target/film/detail_series.png").getAbsoluteFile());

        // rating it: four stars sent, on the app's ten-point scale
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llShowVote).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) rating.findViewById(R.id.rbn_vote_4s)).setChecked(true);
        // Idles so the radio button's checked change is handled before the dialog is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        StartHost.draw(rating.getWindow().getDecorView(), new File("target/film/detail_rating.png").getAbsoluteFile());
        rating.findViewById(R.id.btnAccept).performClick();
        // Four stars reach the server as 8 (4 × 2), stored under film 202.
        waitFor(() -> Integer.valueOf(8).equals(user.serverAccount().ratings.get(202)));

        // its episodes scrolled into view; the one tapped plays
        rating.dismiss();
        // Position 4 is the last episode, 20213; scrolling to it and then waiting for a height
        // makes sure it is bound and laid out before the click.
        rows.scrollToPosition(4);
        waitFor(() -> rows.findViewHolderForAdapterPosition(4) != null && rows.findViewHolderForAdapterPosition(4).itemView.getHeight() > 0);
        StartHost.draw(activity, new File("target/film/detail_series_episodes.png").getAbsoluteFile());
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(20213, ((Card) play.getSerializableExtra("BUNDER_CARD")).getId());
    }

    @Test
    public void aFilmOpenedOfflineShowsOnceRetriedOnline() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is saved before it is cleared, so it can be restored for the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        FilmDetailActivity activity = open(201);
        View noSignal = activity.findViewById(R.id.img_no_signal);
        assertEquals(View.VISIBLE, noSignal.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_try).performClick();
        // The retry must fill both rows; only then is the no-signal image checked as gone.
        rows(activity, 2);
        assertEquals(View.GONE, noSignal.getVisibility());
    }

    @Test
    public void aFilmThatIsGoneSaysSoAndCloses() throws Exception {
        // 299 is answered as a film that no longer exists, so the screen shows a toast and
        // finishes itself.
        FilmDetailActivity activity = open(299);
        waitFor(activity::isFinishing);
        assertEquals("Không tìm thấy phim", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCastButtonOffersChromecastAndReachesTheCastLibrary() throws Exception {
        FilmDetailActivity activity = open(201);
        rows(activity, 2);
        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.MEDIA_ROUTER_SERVICE); // as Android runs it
        // The cast button opens a chooser dialog, which appears once the main looper runs.
        activity.findViewById(R.id.btn_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No cast device or Play services here: the cast library's failure is the code's to handle.
        dialog.findViewById(R.id.linear_chrome_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking Chromecast must close the chooser whatever the cast library does next.
        assertTrue(!dialog.isShowing());
    }
}
