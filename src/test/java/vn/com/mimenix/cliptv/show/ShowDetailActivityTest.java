package vn.com.mimenix.cliptv.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
 * stand-in) shows its title above a section a season with its episodes, on screen; a season's
 * "see all" opens that season's episodes (DisplayAllSeasonShowFragment); a show that is gone
 * says so and closes. The heart adds the show to a signed-in user's favourites, then
 * takes it out.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShowDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
        vn.com.mimenix.cliptv.base.ClipApplication.account = null;
        vn.com.mimenix.cliptv.base.ClipApplication.accountSDK = null;
    }

    /** The splash starts Firebase; the share row of the header needs its dynamic links. */
    static void firebaseAsTheAppStartsIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (com.google.firebase.FirebaseApp started : com.google.firebase.FirebaseApp.getApps(app)) started.delete(); // an earlier test's
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    /** Show 301 opened by id, as a search suggestion opens it: its list once the header and both seasons are in. */
    private static RecyclerView openShow301(ShowDetailActivity[] opened) throws Exception {
        firebaseAsTheAppStartsIt();
        vn.com.mimenix.cliptv.Screens.sizedAsTheSplashDoes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("id category detail", 301);
        ShowDetailActivity activity = opened[0] = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        await(() -> activity.getCurrentFragment() instanceof ShowDetailFragment);
        RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.list_category);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        vn.com.mimenix.cliptv.Screens.await(() -> list.getChildCount() >= 2);
        return vn.com.mimenix.cliptv.Screens.rowsShown(list, 2); // the header and the first season
    }

    @Test
    public void aShowOfTwoSeasonsShowsThemBySeasonAndSeeAllOpensASeasonsEpisodes() throws Exception {
        StubServer.start();
        ShowDetailActivity[] activity = new ShowDetailActivity[1];
        RecyclerView list = openShow301(activity);
        assertEquals("Gương Mặt Mới", text(list, 0, R.id.title_original));
        // under the header a section a season, with its episodes on screen (season 1 has two, season 2 one)
        assertEquals("Mùa 1", text(list, 1, R.id.tv_title));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView episodes = ((com.vn.fa.widget.RecyclerViewWrapper) first.findViewById(R.id.lis_section_series_film)).getRecyclerView();
        vn.com.mimenix.cliptv.Screens.rowsShown(episodes, 2);
        assertEquals("Tập 2", ((TextView) episodes.getChildAt(1).findViewById(R.id.title)).getText().toString());
        vn.com.mimenix.cliptv.Screens.draw(activity[0], "showdetail");
        list.scrollToPosition(2);
        vn.com.mimenix.cliptv.Screens.settle();
        assertEquals("Mùa 2", text(list, 2, R.id.tv_title));
        vn.com.mimenix.cliptv.Screens.draw(activity[0], "showdetail_season2");

        first.findViewById(R.id.tv_show_all_section).performClick();
        await(() -> activity[0].getCurrentFragment() instanceof DisplayAllSeasonShowFragment);
        View page = activity[0].getCurrentFragment().requireView();
        RecyclerView all = ((com.vn.fa.widget.RecyclerViewWrapper) page.findViewById(R.id.list_section_show)).getRecyclerView();
        vn.com.mimenix.cliptv.Screens.await(() -> all.getChildCount() == 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(all, 2);
        assertEquals("Mùa 1", ((TextView) page.findViewById(R.id.listSeries)).getText().toString());
        vn.com.mimenix.cliptv.Screens.draw(activity[0], "showdetail_season");
    }

    @Test
    public void theHeartOfASignedInUserTogglesTheShowAmongTheirFavourites() throws Exception {
        vn.com.mimenix.cliptv.user.SignedIn user = vn.com.mimenix.cliptv.Screens.signedIn();
        ShowDetailActivity[] activity = new ShowDetailActivity[1];
        View header = openShow301(activity).getChildAt(0);
        TextView like = header.findViewById(R.id.favorite);
        header.findViewById(R.id.llFavorite).performClick();
        vn.com.mimenix.cliptv.Screens.await(() -> activity[0].getString(R.string.unlike).contentEquals(like.getText()));
        assertEquals(java.util.List.of("SHOW:301"), user.serverAccount().favourites);
        vn.com.mimenix.cliptv.Screens.draw(activity[0], "showdetail_liked");
        header.findViewById(R.id.llFavorite).performClick();
        vn.com.mimenix.cliptv.Screens.await(() -> activity[0].getString(R.string.like).contentEquals(like.getText()));
        assertTrue(user.serverAccount().favourites.isEmpty());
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
