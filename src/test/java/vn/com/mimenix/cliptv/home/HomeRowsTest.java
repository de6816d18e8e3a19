package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.com.mimenix.cliptv.LocalApi;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.model.HomeRowObject;

/**
 * Job 8, browse home: the home screen asks the app's API for its rows and shows each row's title.
 * The app's API host is answered by a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest {
    private LocalApi api;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void routeApiToLocalServer() throws Exception {
        // Signed out (an earlier test may leave an account), so no account request is sent.
        vn.com.mimenix.cliptv.base.ClipApplication.account = null;
        api = new LocalApi(exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String answer = answers.get(path);
            LocalApi.answer(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer);
        });
    }

    @After
    public void stop() throws Exception {
        api.stop();
        TestSupport.resetPicasso();
    }

    /** The titles of the home rows that a list on screen has bound. */
    private static void rowTitles(View view, List<String> titles) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof VegaBindAdapter) {
            for (DataBinder binder : ((VegaBindAdapter) ((RecyclerView) view).getAdapter()).getBinderList()) {
                if (binder.getData() instanceof HomeRowObject) titles.add(((HomeRowObject) binder.getData()).getTitle());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rowTitles(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    @Test
    public void homeRowsFromTheServerAreShown() throws Exception {
        answers.put("/app/home", "{\"code\":0,\"data\":[{\"type\":\"SINGLE_FILM\",\"title\":\"New films\","
                + "\"lists\":[{\"id\":11,\"title\":\"Film A\",\"type\":\"FILM\",\"parent_id\":\"1\"}]}]}");
        answers.put("/app/home/recommendation", "{\"code\":0,\"data\":[]}");
        answers.put("/app/film/0", "{\"code\":1,\"message\":\"none\"}");

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> titles = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (titles.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rowTitles(root, titles);
        }
        assertTrue("asked for home rows: " + paths, paths.contains("/app/home"));
        assertEquals(Collections.singletonList("New films"), titles);
    }
}
