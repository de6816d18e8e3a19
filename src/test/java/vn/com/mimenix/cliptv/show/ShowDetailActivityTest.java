package vn.com.mimenix.cliptv.show;

import static org.junit.Assert.assertEquals;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;

/**
 * Show detail: a show opened by id as a search suggestion opens it (GET_SHOW_DETAIL_REQUEST,
 * SEASON_OF_PROGRAM, then the episodes of all its seasons in one request, against the server
 * stand-in) shows its title above the episodes of both seasons, each once, on screen below the
 * cover; a show that is gone
 * says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShowDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    /** The splash starts Firebase; the share row of the header needs its dynamic links. */
    static void firebaseAsTheAppStartsIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (com.google.firebase.FirebaseApp started : com.google.firebase.FirebaseApp.getApps(app)) started.delete(); // an earlier test's
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @Test
    public void aShowOpensWithItsTitleAndTheEpisodesOfEachSeasonOnce() throws Exception {
        StubServer.start();
        firebaseAsTheAppStartsIt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("id category detail", 301);
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        await(() -> activity.getCurrentFragment() instanceof ShowDetailFragment);
        RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.list_category);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // season 1 has two episodes, season 2 one
        assertEquals(4, list.getAdapter().getItemCount());
        vn.com.mimenix.cliptv.Screens.await(() -> list.getChildCount() >= 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(list, 2); // the header and the first episode
        assertEquals("Gương Mặt Mới", text(list, 0, R.id.title_original));
        assertEquals("Tập 1", text(list, 1, R.id.textTitle));
        vn.com.mimenix.cliptv.Screens.draw(activity, "showdetail");
        list.scrollToPosition(3);
        vn.com.mimenix.cliptv.Screens.settle();
        assertEquals("Tập 2 Tập 1", text(list, 2, R.id.textTitle) + " " + text(list, 3, R.id.textTitle));
    }

    @Test
    public void aShowThatIsGoneSaysSoAndCloses() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("id category detail", 399);
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        await(activity::isFinishing);
        assertEquals("Không tìm thấy chương trình", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
