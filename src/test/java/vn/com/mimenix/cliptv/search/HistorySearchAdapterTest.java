/*
 * Tests HistorySearchAdapter alone, over three rows in which ids repeat: "1", then "2" twice. An
 * observer records each range-removed notification as "removed start+count", so each test checks
 * both the rows left and what the RecyclerView was told.
 */
package vn.com.mimenix.cliptv.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.search.model.SearchHistory;

/**
 * The search history list: deleting one keyword takes out the first row with its id
 * only, an id that isn't listed changes nothing, and "delete all" removes every row shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistorySearchAdapterTest {

    /**
     * Removal notices in the order they came. An empty list means no removal was announced.
     */
    private final List<String> events = new ArrayList<>();
    private HistorySearchAdapter adapter;

    private static SearchHistory history(String id, String key) {
        SearchHistory h = new SearchHistory();
        h.setId(id);
        h.setSearch_key(key);
        return h;
    }

    @Before
    public void setUp() {
        adapter = new HistorySearchAdapter();
        ArrayList<SearchHistory> items = new ArrayList<>();
        items.add(history("1", "phim hay"));
        items.add(history("2", "bong da"));
        // A second row with id "2" shows that removeItem stops after its first match.
        items.add(history("2", "bong da 2"));
        adapter.setItems(items);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });
    }

    @Test
    public void deletingAKeywordRemovesTheFirstRowWithItsIdOnly() {
        // The first row with id "2" sits at position 1, which gives the notice "removed 1+1". The
        // later duplicate stays and moves up to position 1.
        adapter.removeItem("2");
        assertEquals(2, adapter.getItemCount());
        assertEquals("phim hay", adapter.getItems().get(0).getSearch_key());
        assertEquals("bong da 2", adapter.getItems().get(1).getSearch_key());
        assertEquals("[removed 1+1]", events.toString());
    }

    @Test
    public void anUnknownIdChangesNothing() {
        // No row has id "9", so the size stays 3 and no notice is sent.
        adapter.removeItem("9");
        assertEquals(3, adapter.getItemCount());
        assertEquals("[]", events.toString());
    }

    @Test
    public void deleteAllRemovesEveryRowShown() {
        // All three rows leave in one notice from 0, which reads "removed 0+3".
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
        assertEquals("[removed 0+3]", events.toString());
    }
}
