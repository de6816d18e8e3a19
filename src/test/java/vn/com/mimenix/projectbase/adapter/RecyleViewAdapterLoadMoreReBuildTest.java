/*
 * HeldQueue replaces the shared request queue, so each page request is kept for inspection instead
 * of being sent. The test answers a request itself by calling Request's protected deliverResponse
 * by reflection. It filters a two-item adapter, asks for the next page and checks that the offset
 * counts the full list. It then answers with two items and checks both the filtered and the
 * unfiltered views of the list.
 */
package vn.com.mimenix.projectbase.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.network.ErrorCode;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.cliptv.TestSupport;

/**
 * The paging adapter's page requests, taken from the shared request queue and answered in the
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyleViewAdapterLoadMoreReBuildTest {

    /** Keeps the queued requests instead of sending them. */
    private static class HeldQueue extends RequestQueue {
        /**
         * Held in order of add; the test reads index 0 as the page request.
         */
        final List<Request<?>> requests = new ArrayList<>();

        HeldQueue() {
            // A network that always fails; add never hands it a request and the queue is never
            // started.
            super(new NoCache(), request -> {
                throw new VolleyError("no network in the test");
            });
        }

        @Override
        public <T> Request<T> add(Request<T> request) {
            // Not passed to super, so no dispatcher ever sees it and no response comes unless the
            // test delivers one.
            requests.add(request);
            return request;
        }
    }

    private final HeldQueue queue = new HeldQueue();

    @Before
    public void setUp() throws Exception {
        TestSupport.useRequestQueue(queue);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.useRequestQueue(null);
    }

    private static VegaMediaObject item(String title) {
        VegaMediaObject object = new VegaMediaObject();
        object.title = title;
        return object;
    }

    private static List<String> titles(List<VegaMediaObject> list) {
        List<String> titles = new ArrayList<>();
        for (VegaMediaObject object : list) {
            titles.add(object.title);
        }
        return titles;
    }

    @Test
    public void aPageLoadedWhileFilteredContinuesTheFullListAndIsFilteredToo() throws Exception {
        ArrayList<VegaMediaObject> list = new ArrayList<>();
        list.add(item("apple"));
        list.add(item("pear"));
        RecyleViewAdapterLoadMoreReBuild<VegaMediaObject> adapter =
                new RecyleViewAdapterLoadMoreReBuild<VegaMediaObject>(RuntimeEnvironment.getApplication(), list)
                        .setMethod("films")
                        .setClassLoadMoreType(VegaMediaObject.class)
                        .setItemLoadPerPage(2)
                        .setNeedCacheRequest(false);
        // Matches by substring: "pl" keeps apple and plum and drops pear and fig; the empty
        // keyword matches every title.
        RecyleViewAdapterLoadMoreReBuild.AdapterFilter byTitle = (keyword, all) -> {
            ArrayList<VegaMediaObject> found = new ArrayList<>();
            for (VegaMediaObject object : all) {
                if (object.title.contains(keyword)) {
                    found.add(object);
                }
            }
            return found;
        };
        adapter.filter(byTitle, "pl");
        assertEquals(List.of("apple"), titles(adapter.getListObject()));

        adapter.loadMoreData();
        assertEquals(1, queue.requests.size());
        Request<?> request = queue.requests.get(0);
        // offset=2 counts both loaded items, not the single one left after filtering, so paging
        // continues the full list.
        assertTrue(request.getUrl(), request.getUrl().contains("offset=2"));

        // A success envelope whose data is a JSON array of two titles, for the adapter to parse
        // into VegaMediaObject items.
        VegaJson page = new VegaJson("{}");
        page.error = ErrorCode.SUCCESS;
        page.data = "[{\"title\":\"plum\"},{\"title\":\"fig\"}]";
        Method deliverResponse = Request.class.getDeclaredMethod("deliverResponse", Object.class);
        deliverResponse.setAccessible(true);
        // deliverResponse is protected; calling it on this thread hands the page to the request's
        // listener as a delivery from the queue would.
        deliverResponse.invoke(request, page);

        // The new page is filtered with the current keyword: plum is kept and fig hidden.
        assertEquals(List.of("apple", "plum"), titles(adapter.getListObject()));
        adapter.filter(byTitle, "");
        // Clearing the filter shows the full list in load order, with the new page after the first
        // two items.
        assertEquals(List.of("apple", "pear", "plum", "fig"), titles(adapter.getListObject()));
    }
}
