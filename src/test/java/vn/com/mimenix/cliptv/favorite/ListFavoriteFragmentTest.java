/*
 * Each test registers a fresh account and seeds its server-side favourites as "TYPE:id" strings.
 * It then opens the favourites from ManagerAccountActivity and waits for ListFavoriteFragment in
 * container_home. The "Tất cả" tab shows lisfavorite, one group row per kind whose nested listfv
 * holds the items. Selecting a later tab puts FavoriteDetailFragment in detail_container, with
 * lisfavoritedetail. Rows are read through row, which lays the list out at phone size so their
 * holders exist, and started screens through next.
 */
package vn.com.mimenix.cliptv.favorite;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/** The account centre's favourites, one tab per kind of content after "Tất cả"; each opens or is removed. */
@RunWith(RobolectricTestRunner.class)
public class ListFavoriteFragmentTest {

    /**
     * Resets Picasso after each test, as the other screen tests do.
     */
    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;

    /**
     * Registering before each test gives every test its own signed-in account, whose favourites
     * the test then fills.
     */
    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
    }

    private ManagerAccountActivity openFavourites() throws Exception {
        // Built without an intent; the favourites button's click does the navigation.
        ManagerAccountActivity activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_list_favorite).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof ListFavoriteFragment);
        return activity;
    }

    @Test
    public void noFavouritesShowsTheEmptyLayout() throws Exception {
        ManagerAccountActivity activity = openFavourites();
        View list = activity.findViewById(R.id.rl_have_favorite);
        // The wait is on the list layout being hidden, which follows the server's empty answer;
        // only then are the empty layout and the zero tabs checked.
        await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_have_not_favorite).getVisibility());
        assertTrue(((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() == 0);
    }

    /** The first row of a list, laid out as on a phone screen. */
    private static View firstRow(RecyclerViewWrapper wrapper) throws Exception {
        return row(wrapper, 0);
    }

    /** A row of a list, laid out as on a phone screen, the list scrolled to it. */
    private static View row(RecyclerViewWrapper wrapper, int position) throws Exception {
        RecyclerView list = wrapper.getRecyclerView();
        // Waits until the adapter exists and holds more than position items, so position is a
        // valid index.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // Exactly 480 by 800; without this measure and layout pass,
        // findViewHolderForAdapterPosition can return null for a row that was never bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(ManagerAccountActivity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Polls until an intent is started, storing it in the array slot because the lambda cannot
        // assign a local.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aFavouriteChannelShowsInTheListAndUnderItsTab() throws Exception {
        user.serverAccount().favourites.add("LIVE_CHANNEL:101");
        ManagerAccountActivity activity = openFavourites();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Two tabs: "Tất cả" plus the one kind present, channels.
        await(() -> tabs.getTabCount() == 2);
        View row = firstRow(activity.findViewById(R.id.lisfavorite));
        assertEquals("Kênh", ((TextView) row.findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        // The group row's own nested list holds channel cells, recognised by their thumb_chanel
        // view.
        assertNotNull(firstRow(row.findViewById(R.id.listfv)).findViewById(R.id.thumb_chanel));

        // Tab 1 shows the channel-only detail list, whose first row opens channel 101 in the live
        // player.
        tabs.getTabAt(1).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof FavoriteDetailFragment);
        firstRow(activity.findViewById(R.id.lisfavoritedetail)).performClick();
        Intent opened = next(activity);
        assertEquals(LiveTvPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, ((Card) opened.getSerializableExtra("BUNDER_CARD")).getId());
    }

    @Test
    public void filmsClipsShowsAndChannelsAreListedAndFilmsAndShowsOpen() throws Exception {
        user.serverAccount().favourites.addAll(java.util.Arrays.asList("FILM:201", "CLIP:401", "SHOW:301", "LIVE_CHANNEL:102"));
        ManagerAccountActivity activity = openFavourites();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Five tabs: "Tất cả" plus four kinds, one per seeded favourite.
        await(() -> tabs.getTabCount() == 5);
        RecyclerViewWrapper all = activity.findViewById(R.id.lisfavorite);
        String[] groups = {"Phim", "Clip", "Chương trình", "Kênh"};
        // Rows 0 to 3 must carry the group titles in this order; row scrolls to each before
        // reading it.
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], ((TextView) row(all, i).findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        }
        // The Clip group's first item carries the seeded clip's title.
        assertEquals("Bàn thắng đẹp tuần qua", ((TextView) firstRow(row(all, 1).findViewById(R.id.listfv)).findViewById(R.id.title_film)).getText().toString());

        View film = firstRow(row(all, 0).findViewById(R.id.listfv));
        assertEquals("Đường Đua", ((TextView) film.findViewById(R.id.title_film)).getText().toString());
        // A film opens FilmDetailActivity with its id under "id category detail"; the show below
        // opens ShowDetailActivity with the same extra.
        film.performClick();
        Intent opened = next(activity);
        assertEquals(FilmDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(201, opened.getIntExtra("id category detail", 0));

        firstRow(row(all, 2).findViewById(R.id.listfv)).performClick();
        opened = next(activity);
        assertEquals(ShowDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301, opened.getIntExtra("id category detail", 0));
    }

    @Test
    public void removingAFavouriteUnderItsTabTakesItOffForGood() throws Exception {
        user.serverAccount().favourites.addAll(java.util.Arrays.asList("FILM:201", "FILM:203"));
        ManagerAccountActivity activity = openFavourites();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Two tabs: "Tất cả" and films, since both seeded favourites are films.
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof FavoriteDetailFragment);
        RecyclerViewWrapper films = activity.findViewById(R.id.lisfavoritedetail);
        View first = firstRow(films);
        // Rows in the detail list show their delete control.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_delete).getVisibility());
        first.findViewById(R.id.img_delete).performClick();

        // The server's list drops to one and keeps FILM:203, so the first row was FILM:201; the
        // adapter then follows down to one row.
        await(() -> user.serverAccount().favourites.size() == 1);
        assertEquals("FILM:203", user.serverAccount().favourites.get(0));
        await(() -> films.getAdapter().getItemCount() == 1);
    }
}
