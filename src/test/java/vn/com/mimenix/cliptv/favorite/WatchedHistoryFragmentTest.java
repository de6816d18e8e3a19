package vn.com.mimenix.cliptv.favorite;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/** Job 22: the account centre's watch history lists what the server kept, newest first. */
@RunWith(RobolectricTestRunner.class)
public class WatchedHistoryFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
    }

    private void watched(String type, String id) {
        JsonObject e = new JsonObject();
        e.addProperty("content_id", id);
        e.addProperty("content_type", type);
        user.serverAccount().history.put(type + ":" + id, e);
    }

    private RecyclerViewWrapper openHistory() throws Exception {
        ManagerAccountActivity activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_list_watched).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof WatchedHistoryFragment);
        return activity.findViewById(R.id.listwatchedhistory);
    }

    @Test
    public void watchedFilmsOfTheServerAreListed() throws Exception {
        watched("FILM", "201");
        watched("FILM", "202");
        RecyclerViewWrapper list = openHistory();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyHistoryLeavesAnEmptyList() throws Exception {
        RecyclerViewWrapper list = openHistory();
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
