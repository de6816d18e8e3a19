/*
 * Opens three screens against the stub server in one test and reads back what each one shows. The
 * screens are a collection screen for an id the server rejects, one for a known collection, and a
 * list screen. Each is started through open, which wraps the id in a Bundle under that screen's
 * own extra key. Results are read through shown and title once the server's answers have reached
 * the views. The unknown collection is opened first, so by the time the final checks run its
 * request has been answered and the empty results are real rather than early.
 */
package vn.com.mimenix.cliptv.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * The grids that a home slide opens by its type: a collection
 * (GET_LIST_COLLECTION_DETAIL_REQUEST) shows its title, its films and the share button, a list
 * (app/lists/{id}/clips) its title and items, on screen; a collection the server doesn't know (an error code)
 * leaves the screen without title, list or share.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CollectionActivityTest {

    /**
     * Runs after the test so the Picasso state left by these screens is reset before the next
     * test.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * Starts screen with an Intent whose extra, named by extra, is a Bundle holding id as an int
     * under key; the two names differ per screen (collection data and id versus list
     * sub-collection and list id). setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private static <A extends Activity> A open(Class<A> screen, String extra, String key, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(extra, bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the list's adapter is set, then returns each bound item's title in adapter
     * order.
     */
    private static List<String> shown(Activity screen, int listId) throws InterruptedException {
        RecyclerViewWrapper list = screen.findViewById(listId);
        FakeIdServer.await(() -> list.getRecyclerView().getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (DataBinder binder : ((VegaBindAdapter) list.getRecyclerView().getAdapter()).getBinderList()) {
            // Any item that is not a Channel is cast to ListItemDetail, so a third data type would
            // throw ClassCastException here.
            titles.add(binder.getData() instanceof Channel ? ((Channel) binder.getData()).getTitle() : ((ListItemDetail) binder.getData()).getTitle());
        }
        return titles;
    }

    /**
     * Reads the header text shared by both screens; the unknown collection's check expects it to
     * be the empty string.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.home_title)).getText().toString();
    }

    @Test
    public void aCollectionOrAListShowsItsItemsAndAnUnknownCollectionNothing() throws Exception {
        StubServer.start();
        vn.com.mimenix.cliptv.Screens.sizedAsTheSplashDoes();
        // 899 gets the server's error, 801 is a collection and 2021 a list; the unknown one goes
        // first so its answer comes before its checks.
        CollectionActivity unknown = open(CollectionActivity.class, Const.BUNDLE_COLLECTION_DATA, Const.BUNDLE_COLLECTION_ID, 899);
        CollectionActivity collection = open(CollectionActivity.class, Const.BUNDLE_COLLECTION_DATA, Const.BUNDLE_COLLECTION_ID, 801);
        ListActivity list = open(ListActivity.class, Const.BUNDLE_LIST_SUB_COLLECTION, Const.TYPE_LIST_ID, 2021);

        assertEquals(Arrays.asList("Đường Đua", "Trận Chiến Cuối"), shown(collection, R.id.list_category));
        assertEquals("Phim hành động cuối tuần", title(collection));
        assertEquals(View.VISIBLE, collection.findViewById(R.id.btn_close).getVisibility());
        assertEquals(Arrays.asList("Tập 1", "Tập 2", "Tập 3"), shown(list, R.id.list_detail));
        assertEquals("Phần 1", title(list));
        // rowsShown is given the same counts that shown returned, 2 films and 3 items, before both
        // screens are drawn under the names collection and list.
        vn.com.mimenix.cliptv.Screens.rowsShown(((RecyclerViewWrapper) collection.findViewById(R.id.list_category)).getRecyclerView(), 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(((RecyclerViewWrapper) list.findViewById(R.id.list_detail)).getRecyclerView(), 3);
        vn.com.mimenix.cliptv.Screens.draw(collection, "collection");
        vn.com.mimenix.cliptv.Screens.draw(list, "list");
        // asked first, so answered by now
        assertNull(((RecyclerViewWrapper) unknown.findViewById(R.id.list_category)).getRecyclerView().getAdapter());
        // R.id.btn_close is VISIBLE on the known collection but must be GONE here, together with
        // no adapter and an empty title.
        assertEquals("", title(unknown));
        assertEquals(View.GONE, unknown.findViewById(R.id.btn_close).getVisibility());
    }
}
