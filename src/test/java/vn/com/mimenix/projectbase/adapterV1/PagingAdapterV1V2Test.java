/*
 * Checks that the V1 and V2 paging adapters behave the same against a Volley queue whose Network
 * returns whatever JSON string the test last set, or fails when it is null. setUp swaps the static
 * VegaRequestV1 names and starts a one-thread queue that delivers answers on the main looper, and
 * tearDown restores both. Each test configures an adapter with paged, then drives one page at a
 * time with load, which calls loadMoreData and idles the main looper until the adapter's load
 * callback fires. Results are read back as the titles that TITLES parsed from each page's data
 * array.
 */
package vn.com.mimenix.projectbase.adapterV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * The V1 and V2 paging adapters against a stand-in network: a reload after a failed page shows
 * the next page without an error row, and pages loaded under a filter join the full list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingAdapterV1V2Test {

    /**
     * Written by the test thread and read by the queue's network thread, hence volatile; null
     * makes performRequest throw, so that page load fails.
     */
    private volatile String answer;
    private RequestQueue queue;
    private String error, message;

    @Before
    public void setUp() throws Exception {
        // Saved here so tearDown can put back whatever values earlier code left.
        error = VegaRequestV1.error;
        message = VegaRequestV1.message;
        // Set to the same names as the keys that page() writes.
        VegaRequestV1.error = "error";
        VegaRequestV1.message = "error_message";
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                if (answer == null) {
                    throw new VolleyError("down");
                }
                return new NetworkResponse(answer.getBytes());
            }
        };
        final Handler main = new Handler(Looper.getMainLooper());
        // NoCache keeps every load going to the network, and ExecutorDelivery posts each response
        // to the main looper, so callbacks only run when the main looper is idled.
        queue = new RequestQueue(new NoCache(), network, 1, new ExecutorDelivery(main::post));
        queue.start();
        TestSupport.useRequestQueue(queue);
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        TestSupport.useRequestQueue(null);
        VegaRequestV1.error = error;
        VegaRequestV1.message = message;
    }

    private static String page(String... titles) {
        // page("a", "b") gives {"error":0,"error_message":"ok","data":["a","b"]}.
        return "{\"error\":0,\"error_message\":\"ok\",\"data\":" + new JSONArray(Arrays.asList(titles)) + "}";
    }

    /**
     * Turns the data field, read as a JSON array of strings, into one VegaMediaObject per string
     * with that string as its title; data that is not an array throws JSONException.
     */
    private static final JsonParserV1 TITLES = new JsonParserV1() {
        @Override
        public ArrayList<VegaObject> parseResponseToList(VegaJsonV1 vegaJson) throws JSONException {
            ArrayList<VegaObject> list = new ArrayList<>();
            JSONArray array = new JSONArray(vegaJson.data);
            for (int i = 0; i < array.length(); i++) {
                VegaMediaObject item = new VegaMediaObject();
                item.title = array.getString(i);
                list.add(item);
            }
            return list;
        }
    };

    /**
     * With three items per page, a two-title page is short and a three-title page is full; the
     * generic return type keeps a V2 adapter typed as V2 for its own filter method.
     */
    private static <A extends RecyleViewAdapterLoadMoreReBuildV1> A paged(A adapter) {
        adapter.setMethod("list").setItemLoadPerPage(3).setNeedCacheRequest(false).setJsonParer(TITLES);
        return adapter;
    }

    /** Loads one page as binding the loading row does, and waits for its answer on the main thread. */
    private void load(RecyleViewAdapterLoadMoreReBuildV1 adapter, String answer) throws Exception {
        this.answer = answer;
        final boolean[] done = {false};
        // The listener is replaced on every call, so only this load's callback sets done.
        adapter.setLoadDataListener(new OnloadDataCallbackV1() {
            @Override
            public void onLoadFinish(boolean isSuccess, int error, VegaJsonV1 vegaJson) {
                done[0] = true;
            }
        });
        adapter.loadMoreData();
        // Gives up after ten seconds, and the assertion below then fails instead of the test
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            // Runs the posted delivery; the short sleep leaves time for the network thread between
            // idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done[0]);
    }

    private static List<String> titles(RecyleViewAdapterLoadMoreReBuildV1 adapter) {
        List<String> titles = new ArrayList<>();
        for (VegaMediaObject object : adapter.getListObject()) {
            titles.add(object.title);
        }
        return titles;
    }

    @Test
    public void reloadAfterAFailedPageShowsTheNextShortPageWithoutAnErrorRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<RecyleViewAdapterLoadMoreReBuildV1> adapters = new ArrayList<>();
        // V2 is passed as a V1, so the same steps and assertions run on both classes.
        adapters.add(paged(new RecyleViewAdapterLoadMoreReBuildV1(context)));
        adapters.add(paged(new RecyleViewAdapterLoadMoreReBuildV2(context)));
        for (RecyleViewAdapterLoadMoreReBuildV1 adapter : adapters) {
            // A null answer makes the request fail, and row 0 then becomes the error row.
            load(adapter, null);
            assertEquals(RecyleViewAdapterLoadMoreReBuildV1.ITEM_LOAD_ERROR, adapter.getItemViewType(0));

            adapter.reloadContent();
            load(adapter, page("a", "b"));

            // The class name in the message shows which adapter failed; a count of 2 means neither
            // an error row nor a loading row remains after the short page.
            assertEquals(adapter.getClass().getSimpleName(), 2, adapter.getItemCount());
            assertEquals("[a, b]", titles(adapter).toString());
        }
    }

    @Test
    public void aPageLoadedUnderAFilterJoinsTheFullList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecyleViewAdapterLoadMoreReBuildV1.AdapterFilter startsWith1 = new RecyleViewAdapterLoadMoreReBuildV1.AdapterFilter() {
            @Override
            public ArrayList<VegaMediaObject> filter(String key, ArrayList<VegaMediaObject> list) {
                ArrayList<VegaMediaObject> result = new ArrayList<>();
                for (VegaMediaObject object : list) {
                    if (object.title.startsWith(key)) {
                        result.add(object);
                    }
                }
                return result;
            }
        };
        RecyleViewAdapterLoadMoreReBuildV1 v1 = paged(new RecyleViewAdapterLoadMoreReBuildV1(context));
        // Every title starts with the empty key, so filtering by "" shows the whole list again.
        pageUnderAFilterJoinsTheFullList(v1, key -> v1.filter(startsWith1, key));
        RecyleViewAdapterLoadMoreReBuildV2 v2 = paged(new RecyleViewAdapterLoadMoreReBuildV2(context));
        // The method reference is cast because V2's filter takes V2's own AdapterFilter type.
        pageUnderAFilterJoinsTheFullList(v2, key -> v2.filter((RecyleViewAdapterLoadMoreReBuildV2.AdapterFilter) startsWith1::filter, key));
    }

    /** Filtered by "a" after a first page, the adapter loads the next page after all it holds. */
    private void pageUnderAFilterJoinsTheFullList(RecyleViewAdapterLoadMoreReBuildV1 adapter, java.util.function.Consumer<String> filterBy) throws Exception {
        // A full page of three, so the adapter may load more; under the filter "a" it shows a1 and
        // a2.
        load(adapter, page("a1", "b1", "a2"));
        filterBy.accept("a");
        assertEquals(3, adapter.getOffsetValue()); // the next page follows all three held
        // b3 is hidden by the filter yet still kept, which is why it reappears in load order once
        // the filter is cleared.
        load(adapter, page("b3", "a3"));
        assertEquals("[a1, a2, a3]", titles(adapter).toString());
        filterBy.accept("");
        assertEquals("[a1, b1, a2, b3, a3]", titles(adapter).toString());
    }
}
