package vn.com.mimenix.cliptv.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.film.series.mobi.SeriesFilmDetailFragment;
import vn.com.mimenix.cliptv.film.single.mobi.SingleFilmDetailFragment;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * Job 13: the film detail screen asks app/film/{id} and shows the single or series detail that the
 * answer names, its rows headed by the film and followed by app/film/may_be_enjoy; an error answer shows the server's message and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FilmDetailActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private FakeIdServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeIdServer();
        // the splash starts Firebase before any screen opens (the film header's share link uses it)
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FilmDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class);
        intent.putExtra("id category detail", id);
        ActivityController<FilmDetailActivity> controller = Robolectric.buildActivity(FilmDetailActivity.class, intent);
        return controller.setup().get();
    }

    private static String film(int id, String title, int isSeries) {
        return "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":" + id + ",\"title\":\"" + title
                + "\",\"is_series\":" + isSeries + ",\"trailer_id\":0,\"category\":[],\"duration\":\"95 phút\",\"adult\":\"\",\"nation\":\"Việt Nam\",\"published_year\":\"2020\",\"share\":\"https://www.service.example/film/" + id + "\"}}";
    }

    @Test
    public void singleFilmAnswerShowsTheSingleDetailWithItsTitle() throws Exception {
        server.answer("/app/film/7", film(7, "Film Seven", 0));
        server.answer("/app/film/may_be_enjoy", "{\"code\":0,\"message\":\"ok\",\"data\":[{\"id\":70,\"title\":\"Also Good\"}]}");
        FilmDetailActivity activity = open(7);
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_view) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        assertTrue(shown instanceof SingleFilmDetailFragment);
        assertEquals(7, shown.getArguments().getInt("id category detail"));
        RecyclerView rows = shown.getView().findViewById(R.id.list_category);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // laid out, as on screen: the rows bind (the header reads the film's duration, adult, nation, year)
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(rows.getChildCount() > 0);
        VegaBindAdapter adapter = (VegaBindAdapter) rows.getAdapter();
        assertEquals("Film Seven", ((DetailFilmObject) adapter.getItemData(0)).getFilm().getTitle());
        assertEquals("Also Good", ((Film) adapter.getItemData(1)).getTitle());
        assertEquals(1, server.callsTo("/app/film/7").size());
    }

    @Test
    public void seriesAnswerShowsTheSeasonEpisodesWithTheirHistory() throws Exception {
        server.answer("/app/film/8", film(8, "Series Eight", 1));
        server.answer("/app/film/8/seasons", "{\"code\":0,\"message\":\"ok\",\"data\":{\"lists\":[{\"id\":31,\"title\":\"Season 1\"}]}}");
        server.answer("/app/lists/31/clips", "{\"code\":0,\"message\":\"ok\",\"data\":{\"lists\":["
                + "{\"id\":101,\"title\":\"Episode 1\"},{\"id\":102,\"title\":\"Episode 2\"}]}}");
        server.answer("/app/history/exists", "{\"code\":0,\"message\":\"ok\",\"data\":[{\"id\":102,\"clip_id\":102}]}");
        FilmDetailActivity activity = open(8);
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_view) != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        assertTrue(shown instanceof SeriesFilmDetailFragment);
        RecyclerView rows = shown.getView().findViewById(R.id.list_category);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        VegaBindAdapter adapter = (VegaBindAdapter) rows.getAdapter();
        Film first = (Film) adapter.getItemData(1);
        Film second = (Film) adapter.getItemData(2);
        assertEquals("Episode 1", first.getTitle());
        assertEquals("Episode 2", second.getTitle());
        assertEquals(null, first.getSuggest());
        assertEquals(102, second.getSuggest().getId());
    }

    @Test
    public void errorAnswerShowsTheMessageAndCloses() throws Exception {
        server.answer("/app/film/9", "{\"code\":404,\"message\":\"Film removed\",\"data\":null}");
        FilmDetailActivity activity = open(9);
        await(activity::isFinishing);
        assertEquals("Film removed", ShadowToast.getTextOfLatestToast());
    }
}
