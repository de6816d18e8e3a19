/*
 * Runs a Robolectric test that opens the film list screen and then the show list screen, each with
 * a menu passed as JSON in its intent, against the StubServer. The test waits for each screen's
 * tabs and pages to fill, then checks tab titles, the bound item titles and how many rows are laid
 * out, and draws each screen. The recursive items walks the view tree and collects titles from
 * every VegaBindAdapter-backed list. Its wrapper polls that walk until some title is bound.
 */
package vn.com.mimenix.cliptv.film;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.show.ListShowsActivity;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * Browse lists: menus of the server's main menu opened as the home screen opens them (the
 * menu as JSON under "id category"; FILM: ListFilmActivity, SHOW: ListShowsActivity) show a tab per
 * category of the catalogue and its items, laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ListFilmActivityTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so it also runs when an assertion fails partway through.
        TestSupport.resetPicasso();
    }

    private static <A extends Activity> A open(Class<A> screen, String menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Parsing into Menu and serialising again means the extra holds Gson's own rendering of a
        // Menu, so JSON keys that Menu does not declare are dropped.
        intent.putExtra("id category", new Gson().toJson(new Gson().fromJson(menu, Menu.class)));
        // setup() drives the activity through create, start and resume, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The titles of the items that the lists on screen have bound (rows' items or a grid's). */
    private static void items(View view, List<String> titles) {
        // Non-matching views are not skipped entirely: their children are still searched below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof VegaBindAdapter) {
            for (DataBinder binder : ((VegaBindAdapter) ((RecyclerView) view).getAdapter()).getBinderList()) {
                if (binder.getData() instanceof Channel) titles.add(((Channel) binder.getData()).getTitle());
                if (binder.getData() instanceof HomeRowObject) {
                    // Each element of a row's lists must be a HomeObject, or the cast fails.
                    for (Object item : ((HomeRowObject) binder.getData()).getLists()) titles.add(((HomeObject) item).getTitle());
                }
            }
        }
        // The walk is depth-first in child order, so titles come out in the order the lists appear
        // in the tree.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) items(((ViewGroup) view).getChildAt(i), titles);
    }

    private static List<String> items(View screen) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        // Each poll clears first, so a partial earlier pass cannot leave duplicates. The result is
        // the first non-empty snapshot.
        FakeIdServer.await(() -> { titles.clear(); items(screen, titles); return !titles.isEmpty(); });
        return titles;
    }

    @Test
    public void filmAndShowMenusOpenTheirLists() throws Exception {
        StubServer.start();
        Screens.sizedAsTheSplashDoes();
        ListFilmActivity films = open(ListFilmActivity.class, "{\"id\":3,\"title\":\"Phim\",\"type\":\"FILM\"}");
        TabLayout tabs = films.findViewById(R.id.tabs);
        // Tabs are added only after the category request answers.
        FakeIdServer.await(() -> tabs.getTabCount() > 0);
        List<String> tabTitles = new ArrayList<>();
        // These tabs carry a custom view, and the title is read from its tab_text_view.
        for (int i = 0; i < tabs.getTabCount(); i++) tabTitles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text_view)).getText().toString());
        assertEquals(Arrays.asList("Tất cả", "Hành động", "Gia đình"), tabTitles);
        assertEquals("Phim", ((TextView) films.findViewById(R.id.tvTitle)).getText().toString());
        // the "Tất cả" page: the menu's rows (each tab beside it lists its category, app/topic_detail/{topic_id})
        androidx.fragment.app.Fragment[] all = new androidx.fragment.app.Fragment[1];
        // The single-slot array lets the lambda store the fragment. The loop keeps the last
        // MenuHomeFragment found inside the child fragments of the frameLayout fragment. Requiring
        // a view lets requireView below succeed.
        FakeIdServer.await(() -> {
            for (androidx.fragment.app.Fragment f : films.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager().getFragments()) {
                if (f instanceof vn.com.mimenix.cliptv.home.mobi.MenuHomeFragment && f.getView() != null) all[0] = f;
            }
            return all[0] != null;
        });
        assertEquals(Arrays.asList("Đường Đua", "Trận Chiến Cuối", "Mái Ấm"), items(all[0].requireView()));
        RecyclerView rows = ((RecyclerViewWrapper) all[0].requireView().findViewById(R.id.listhome)).getRecyclerView();
        // Waits until both rows are laid out before counting the rows shown.
        Screens.await(() -> rows.getChildCount() == 2);
        Screens.rowsShown(rows, 2);
        Screens.rowsShown(((RecyclerViewWrapper) rows.getChildAt(0).findViewById(R.id.listfilm)).getRecyclerView(), 2);
        Screens.draw(films, "films");

        // The film screen is left open while the show screen is built.
        ListShowsActivity shows = open(ListShowsActivity.class, "{\"id\":4,\"title\":\"Chương trình\",\"type\":\"SHOW\"}");
        TabLayout showTabs = shows.findViewById(R.id.tabs);
        // Here the tab text is read with getText, not from a custom view.
        FakeIdServer.await(() -> showTabs.getTabCount() == 2);
        assertEquals("Giải trí", showTabs.getTabAt(1).getText().toString());
        // Selecting the tab loads its page; the page's list appears asynchronously, hence the wait
        // that follows.
        showTabs.getTabAt(1).select();
        // the tab's page: the category's shows (app/menu/{sub-menu}/contents)
        FakeIdServer.await(() -> shows.findViewById(R.id.list_category) != null);
        assertEquals(Arrays.asList("Gương Mặt Mới"), items(shows.findViewById(R.id.list_category)));
        RecyclerView showList = ((RecyclerViewWrapper) shows.findViewById(R.id.list_category)).getRecyclerView();
        Screens.await(() -> showList.getChildCount() == 1);
        Screens.rowsShown(showList, 1);
        Screens.draw(shows, "shows");
    }
}
