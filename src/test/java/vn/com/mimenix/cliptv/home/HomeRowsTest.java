/*
 * Exercises the signed-in home screen and the screens it leads to, checking titles and ids the
 * server data must supply. Most tests sign in through Screens.signedIn and build HomeActivity
 * through home(). They then wait for rows with Screens.await, read titles from the row views and
 * follow a tap to the started activity, building that activity when its content matters. The watch
 * tests first play a film in FilmPlayerActivity, or write history into the signed-in user's server
 * account, so home opens with a continue-watching row. tearDown resets Picasso and clears the
 * static account fields after each test.
 */
package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.mobi.MenuHomeFragment;
import vn.com.mimenix.cliptv.model.HomeRowObject;

/**
 * Browse home: a signed-in user's home screen (HOME_REQUEST, RECOMMENTDATION_REQUEST and
 * the film that a row may introduce, against the server stand-in) shows the catalogue's rows,
 * each with its items on screen; a row's "see all" opens the topic screen with the row's items
 * (FILM_REQUEST_TOPIC_DETAIL). Each bottom tab shows its menu's rows (SUB_MENU_REQUEST),
 * the sport tab's schedule leads to the sport screen. The menu panel has the KOL entry.
 * A film watched shows in home's continue-watching row, and a tap on it resumes it; the recommendation
 * for it (films like it) follows that row, and a tap on one opens its page. The Clip row shows its KOL clips, and a tap plays one in the KOL player.
 * Rows listed again (new binders for the same rows) still show their items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRowsTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
        // The static account fields would otherwise carry one test's signed-in user into the next.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
    }

    /** The home rows bound to the list. */
    private static List<HomeRowObject> rows(RecyclerView list) {
        List<HomeRowObject> rows = new ArrayList<>();
        // Any other adapter, or none yet, yields an empty list, so await conditions on the row
        // count simply stay false.
        if (list.getAdapter() instanceof VegaBindAdapter) {
            for (DataBinder binder : ((VegaBindAdapter) list.getAdapter()).getBinderList()) {
                // Binders holding other data are skipped; the result keeps the adapter's order, so
                // index 0 is the first home row.
                if (binder.getData() instanceof HomeRowObject) rows.add((HomeRowObject) binder.getData());
            }
        }
        return rows;
    }

    /** Home as a signed-in user's start leaves it, past the first start's fingerprint question. */
    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View later = home.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // the first start asks about fingerprint sign-in
        Screens.await(() -> home.getCurrentFragment() instanceof vn.com.mimenix.cliptv.home.mobi.HomeFragment); // Home shows once the main menu has loaded (setupMenu), over any tab opened before
        return home;
    }

    /** The rows of the bottom tab shown (its first page), once that many are on screen. */
    private static RecyclerView tabRows(HomeActivity home, Class<? extends Fragment> kind, int count) throws Exception {
        RecyclerView[] rows = new RecyclerView[1];
        Screens.await(() -> {
            Fragment tab = home.getCurrentFragment();
            // Only an attached tab of the expected class counts; its MenuHomeFragment child, once
            // it has a view, holds the rows in listhome.
            if (kind.isInstance(tab) && tab.isAdded()) for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof MenuHomeFragment && f.getView() != null) rows[0] = ((RecyclerViewWrapper) f.requireView().findViewById(R.id.listhome)).getRecyclerView();
            }
            return rows[0] != null && rows[0].getChildCount() == count;
        });
        return Screens.rowsShown(rows[0], count);
    }

    /**
     * Indexes children, not adapter positions, so it names the right row only while the list is
     * scrolled to its top.
     */
    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tvTitleCategoryFilm)).getText().toString();
    }

    @Test
    public void aSignedInUsersHomeShowsTheRowsWithTheirItemsAndSeeAllOpensARow() throws Exception {
        Screens.signedIn();
        HomeActivity home = home();
        Screens.await(() -> home.findViewById(R.id.listhome) != null);
        RecyclerView list = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        // Needs at least five rows bound to the adapter and at least two laid out as children
        // before titles are read.
        Screens.await(() -> rows(list).size() >= 5 && list.getChildCount() >= 2);
        List<String> titles = new ArrayList<>();
        for (HomeRowObject row : rows(list)) titles.add(row.getTitle());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Kênh truyền hình", "Phim lẻ", "Phim bộ", "Chương trình", "Clip")));
        Screens.rowsShown(list, 2);
        // the "Phim lẻ" row shows its films
        View singleFilms = list.getChildAt(1);
        assertEquals("Phim lẻ", ((TextView) singleFilms.findViewById(R.id.tvTitleCategoryFilm)).getText().toString());
        RecyclerView films = ((RecyclerViewWrapper) singleFilms.findViewById(R.id.listfilm)).getRecyclerView();
        Screens.rowsShown(films, 2);
        assertEquals("Đường Đua", ((TextView) films.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(home, "home");

        // getNextStartedActivity removes the intent, and building HomeDetailTopicActivity from it
        // carries the row's extras to the topic screen.
        singleFilms.findViewById(R.id.see_all).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeDetailTopicActivity.class.getName(), next.getComponent().getClassName());
        HomeDetailTopicActivity topic = Robolectric.buildActivity(HomeDetailTopicActivity.class, next).setup().get();
        assertEquals("Phim lẻ", ((TextView) topic.findViewById(R.id.tvTitle)).getText().toString());
        // Waits until the topic list exists and holds exactly its two items.
        Screens.await(() -> topic.findViewById(R.id.lisfavoritedetail) != null
                && ((RecyclerViewWrapper) topic.findViewById(R.id.lisfavoritedetail)).getRecyclerView().getChildCount() == 2);
        RecyclerView items = Screens.rowsShown(((RecyclerViewWrapper) topic.findViewById(R.id.lisfavoritedetail)).getRecyclerView(), 2);
        assertEquals("Trận Chiến Cuối", ((TextView) items.getChildAt(1).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(topic, "topic");
    }

    @Test
    public void rowsListedAgainShowTheirItems() {
        // Home lists the same rows again (showView, once per watch-progress answer): new binders for them.
        HomeRowObject portrait = new HomeRowObject(), landscape = new HomeRowObject();
        // Two rows of different shape, one portrait and one with a topic id, each hold a single
        // empty HomeObject, so every bound row should report one item.
        portrait.setImage_display_type(vn.com.mimenix.cliptv.model.ImageDisplayType.IMAGE_PORTRAIT);
        landscape.setTopic_id("1");
        for (HomeRowObject row : Arrays.asList(portrait, landscape)) row.setLists(new ArrayList<>(Arrays.asList(new vn.com.mimenix.cliptv.model.HomeObject())));
        // Inflating the rows needs a themed context, so the parent is a FrameLayout under
        // AppTheme.
        ViewGroup parent = new android.widget.FrameLayout(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The same two row objects go to two fresh adapters in turn; the second pass is the
        // repeated listing.
        for (int listing = 0; listing < 2; listing++) {
            VegaBindAdapter rows = new VegaBindAdapter();
            rows.addAllDataObject(Arrays.asList(portrait, landscape));
            for (int i = 0; i < 2; i++) {
                // Holders for positions 0 and 1 are created and bound by hand, outside any
                // RecyclerView.
                com.vn.fa.adapter.multipleviewtype.BinderViewHolder holder = rows.onCreateViewHolder(parent, rows.getItemViewType(i));
                rows.onBindViewHolder(holder, i);
                RecyclerView.Adapter<?> items = ((RecyclerViewWrapper) holder.itemView.findViewById(R.id.listfilm)).getAdapter();
                // A null inner adapter counts as 0 items, so a missing adapter fails the assertion
                // with the listing and row in its message instead of throwing.
                assertEquals("listing " + listing + ", row " + i, 1, items == null ? 0 : items.getItemCount());
            }
        }
    }

    @Test
    public void eachBottomTabShowsItsRowsAndTheSportTabsScheduleLeadsToTheSportScreen() throws Exception {
        Screens.signedIn();
        HomeActivity home = home();
        // The film tab must show one row, Hành động, whose film list shows two items.
        home.findViewById(R.id.tvNavFilm).performClick();
        RecyclerView films = tabRows(home, vn.com.mimenix.cliptv.film.ListFilmFragment.class, 1);
        assertEquals("Hành động", title(films, 0));
        Screens.rowsShown(((RecyclerViewWrapper) films.getChildAt(0).findViewById(R.id.listfilm)).getRecyclerView(), 2);
        Screens.draw(home, "tab_films");

        home.findViewById(R.id.tvNavHBO).performClick();
        RecyclerView hbo = tabRows(home, vn.com.mimenix.cliptv.film.ListHBOGoFragment.class, 2);
        // The two HBO row titles are joined with a space and checked in one assertion.
        assertEquals("Hành động Gia đình", title(hbo, 0) + " " + title(hbo, 1));
        Screens.draw(home, "tab_hbo");

        home.findViewById(R.id.tvNavSeriesFilm).performClick();
        RecyclerView sport = tabRows(home, vn.com.mimenix.cliptv.film.ListSportFragment.class, 2);
        // Row 0 of the sport tab holds listMatch, whose own two children are awaited before use.
        RecyclerView matches = sport.getChildAt(0).findViewById(R.id.listMatch);
        Screens.await(() -> matches.getChildCount() == 2); // the first league's match days
        Screens.rowsShown(matches, 2);
        assertEquals("Thể thao", title(sport, 1));
        Screens.draw(home, "tab_sport");
        // tvAll on that row must start SportActivity, read as the next started activity.
        sport.getChildAt(0).findViewById(R.id.tvAll).performClick();
        assertEquals(vn.com.mimenix.cliptv.sport.SportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuPanelsKolEntryOpensTheKolChannels() throws Exception {
        Screens.signedIn();
        HomeActivity home = home();
        home.findViewById(R.id.tvToolbarMore).performClick();
        RecyclerView panel = ((RecyclerViewWrapper) home.findViewById(R.id.rvFilter)).getRecyclerView();
        Screens.await(() -> panel.getChildCount() > 0);
        List<String> entries = new ArrayList<>();
        // Collects the title of each child the panel has after rowsShown, so indexOf below gives a
        // child index.
        for (int i = 0; i < Screens.rowsShown(panel, 1).getChildCount(); i++) entries.add(((TextView) panel.getChildAt(i).findViewById(R.id.tvFilterTitle)).getText().toString());
        assertTrue(entries.toString(), entries.contains("Kênh KOL"));
        Screens.draw(home, "menu_panel");
        // The entry is clicked through its title view, at the child index found above.
        panel.getChildAt(entries.indexOf("Kênh KOL")).findViewById(R.id.tvFilterTitle).performClick();
        assertEquals(vn.com.mimenix.cliptv.kol.ListKolChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilmWatchedShowsInTheContinueWatchingRowAndATapResumesIt() throws Exception {
        vn.com.mimenix.cliptv.user.SignedIn user = Screens.signedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        vn.com.mimenix.cliptv.model.Card card = new vn.com.mimenix.cliptv.model.Card(); // as the film's play button hands it on
        card.setId(2011);
        card.setIDFilm(201);
        card.setDataType(vn.com.mimenix.cliptv.model.Type.FILM);
        org.robolectric.android.controller.ActivityController<FilmPlayerActivity> watching = Robolectric.buildActivity(FilmPlayerActivity.class,
                new Intent(app, FilmPlayerActivity.class).putExtra("BUNDER_CARD", card)).setup();
        PlayerController player = ((PlayerView) watching.get().findViewById(R.id.player_view)).getPlayerController();
        // The player's duration is in microseconds: 105 minutes × 60 = 6,300 s = 6,300,000,000 µs.
        // The wait ends once that playlist is loaded and playing.
        TestSupport.waitFor(() -> player.getDuration() == 6_300_000_000L && player.isPlaying()); // 105 minutes, as its playlist holds
        // Advances the main looper 90 seconds so playback moves on and its tracking while playing
        // runs before the player is closed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(90));
        TestSupport.close(watching);
        // The history duration is in seconds; at least 80 of the 90 seconds played must be
        // recorded under CLIP:2011.
        TestSupport.waitFor(() -> user.serverAccount().history.containsKey("CLIP:2011") && user.serverAccount().history.get("CLIP:2011").get("duration").getAsInt() >= 80); // the position tracked on closing, after the one tracked while playing

        HomeActivity home = home();
        Screens.await(() -> home.findViewById(R.id.listhome) != null);
        RecyclerView list = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        Screens.await(() -> rows(list).size() >= 5 && list.getChildCount() >= 2);
        assertEquals("Đang xem", title(list, 0));
        assertEquals("Đang xem", rows(list).get(0).getLists().get(0).getParentTitle()); // set as the recommendation (parsed) joins the rows
        RecyclerView watched = Screens.rowsShown(((RecyclerViewWrapper) list.getChildAt(0).findViewById(R.id.listfilm)).getRecyclerView(), 1);
        // A nonzero progress bar shows the watched position reached the continue-watching item.
        assertTrue(((android.widget.ProgressBar) watched.getChildAt(0).findViewById(R.id.progress)).getProgress() > 0);
        assertEquals("Có thể bạn thích", title(list, 1)); // the recommendation for the film watched, after the row it names
        RecyclerView enjoy = Screens.rowsShown(((RecyclerViewWrapper) list.getChildAt(1).findViewById(R.id.listfilm)).getRecyclerView(), 1);
        assertEquals("Trận Chiến Cuối", ((TextView) enjoy.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(home, "home_watching");

        // Tapping the thumbnail must start the player again for that film.
        watched.getChildAt(0).findViewById(R.id.thumb_film).performClick();
        Intent resume = shadowOf(home).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), resume.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<FilmPlayerActivity> resumed = Robolectric.buildActivity(FilmPlayerActivity.class, resume).setup();
        PlayerController again = ((PlayerView) resumed.get().findViewById(R.id.player_view)).getPlayerController();
        TestSupport.waitFor(() -> again.getUrl() != null);
        // 80_000_000 µs is 80 s, the same floor the history check required; the position is
        // printed if the assertion fails.
        assertTrue(String.valueOf(again.getPosition()), again.getPosition() >= 80_000_000L);
        TestSupport.close(resumed);
        // The resume intent was already taken by getNextStartedActivity, so the next started
        // activity is the one this tap starts.
        enjoy.getChildAt(0).performClick();
        Intent suggested = shadowOf(home).getNextStartedActivity();
        // Class name and the "id category detail" extra are joined into one string so a failure
        // shows both; the tap must pass 203.
        assertEquals(vn.com.mimenix.cliptv.film.FilmDetailActivity.class.getName() + " 203", suggested.getComponent().getClassName() + " " + suggested.getIntExtra("id category detail", 0));
    }

    @Test
    public void removingTheOnlyFilmWatchedTakesTheContinueWatchingRowOffHome() throws Exception {
        vn.com.mimenix.cliptv.user.SignedIn user = Screens.signedIn();
        // Writes a history entry in the shape the player's tracking leaves, 600 seconds into
        // content 2011, so home opens with a continue-watching row without playing anything.
        com.google.gson.JsonObject watched = new com.google.gson.JsonObject();
        watched.addProperty("content_id", "2011");
        watched.addProperty("content_type", "CLIP");
        watched.addProperty("duration", 600);
        user.serverAccount().history.put("CLIP:2011", watched); // as the player's history/track leaves it
        HomeActivity home = home();
        Screens.await(() -> home.findViewById(R.id.listhome) != null);
        RecyclerView list = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        Screens.await(() -> rows(list).size() >= 5 && list.getChildCount() >= 2);
        assertEquals("Đang xem", title(list, 0));
        RecyclerView watching = Screens.rowsShown(((RecyclerViewWrapper) list.getChildAt(0).findViewById(R.id.listfilm)).getRecyclerView(), 1);

        // The more button opens a dialog, and its tvRemove entry is clicked next.
        watching.getChildAt(0).findViewById(R.id.ivMore).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
        // the home reloads without the row (nor the suggestion made from it)
        Screens.await(() -> user.serverAccount().history.isEmpty() && rows(list).size() >= 5 && !"Đang xem".equals(rows(list).get(0).getTitle()));
        Screens.rowsShown(list, 2);
        // With the watched row gone, the second row shown must be Phim lẻ.
        assertEquals("Phim lẻ", title(list, 1));
    }

    @Test
    public void theClipRowShowsItsClipsAndATapOpensTheKolPlayer() throws Exception {
        // Signs up through the AuthActivity screens rather than through Screens.signedIn.
        vn.com.mimenix.cliptv.user.SignedIn.signUpOnTheScreens(Robolectric.buildActivity(vn.com.mimenix.cliptv.auth.AuthActivity.class).setup().get());
        Screens.sizedAsTheSplashDoes();
        HomeActivity home = home();
        Screens.await(() -> home.findViewById(R.id.listhome) != null);
        RecyclerView list = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        Screens.await(() -> rows(list).size() >= 5);
        list.scrollToPosition(rows(list).size() - 1); // the Clip row, last
        Screens.frames(list.getRootView());
        // After scrolling, child indexes no longer match adapter positions, so the last row is
        // found by position through the layout manager.
        View row = list.getLayoutManager().findViewByPosition(rows(list).size() - 1);
        assertEquals("Clip", ((TextView) row.findViewById(R.id.tvTitleCategoryFilm)).getText().toString());
        RecyclerView clips = Screens.rowsShown(row.findViewById(R.id.listfilm), 2);
        assertEquals("Bàn thắng đẹp tuần qua", ((TextView) clips.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(home, "home_clips");

        clips.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The tapped clip's id, 401, must reach the KOL player as the id extra.
        assertEquals(401, next.getIntExtra("id", 0));
        org.robolectric.android.controller.ActivityController<?> player = Robolectric.buildActivity(vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity.class, next).setup();
        // The player built from that intent must obtain a stream URL before it is closed.
        TestSupport.waitFor(() -> ((PlayerView) player.get().findViewById(R.id.player_view)).getPlayerController().getUrl() != null);
        TestSupport.close(player);
    }
}
