package vn.com.mimenix.cliptv.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;

/**
 * Show detail: a show opened by id as a search suggestion opens it (GET_SHOW_DETAIL_REQUEST,
 * SEASON_OF_PROGRAM, then the episodes of all its seasons in one request, against the server
 * stand-in) shows its title above a section a season with its episodes, on screen; a season's
 * "see all" opens that season's episodes (DisplayAllSeasonShowFragment), and back from it each
 * season shows once again; a show that is gone says so and closes. From Home after a sign-up,
 * a show's "Xem ngay" plays its first episode, which the show's page and the next start's Home
 * ("Đang xem") then show as watched. The heart adds the show to a signed-in user's favourites, then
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

    /** Show 301 opened by id, as a search suggestion opens it: its list once the header and its three seasons are in. */
    private static RecyclerView openShow301(ShowDetailActivity[] opened) throws Exception {
        firebaseAsTheAppStartsIt();
        vn.com.mimenix.cliptv.Screens.sizedAsTheSplashDoes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("id category detail", 301);
        ShowDetailActivity activity = opened[0] = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
        await(() -> activity.getCurrentFragment() instanceof ShowDetailFragment);
        RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.list_category);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        vn.com.mimenix.cliptv.Screens.await(() -> list.getChildCount() >= 2);
        return vn.com.mimenix.cliptv.Screens.rowsShown(list, 2); // the header and the first season
    }

    @Test
    public void aShowOfThreeSeasonsShowsThemBySeasonAndSeeAllOpensASeasonsEpisodes() throws Exception {
        StubServer.start();
        ShowDetailActivity[] activity = new ShowDetailActivity[1];
        RecyclerView list = openShow301(activity);
        assertEquals("Gương Mặt Mới", text(list, 0, R.id.title_original));
        // under the header a section a season, with its episodes on screen (season 1 has two, seasons 2 and 3 one)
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

        // back: the show's page made anew asks for its seasons' episodes as the first time, each season once
        activity[0].onBackPressed();
        await(() -> activity[0].getCurrentFragment() instanceof ShowDetailFragment && activity[0].getCurrentFragment().getView() != null);
        RecyclerView again = activity[0].getCurrentFragment().requireView().findViewById(R.id.list_category);
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() >= 4);
        Screens.rowsShown(again, 2);
        assertEquals(4, again.getAdapter().getItemCount());
        assertEquals("Mùa 1", text(again, 1, R.id.tv_title));
        Screens.draw(activity[0], "showdetail_back");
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
    public void aShowsPlayButtonPlaysItsFirstEpisodeWhichTheNextStartsHomeContinues() throws Exception {
        StubServer server = StubServer.start();
        org.robolectric.util.ReflectionHelpers.setStaticField(vn.com.mimenix.cliptv.home.HomeActivity.class, "isInited", false);
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin).performClick();
        AuthActivity auth = (AuthActivity) StartHost.follow(welcome);
        String phone = vn.com.mimenix.cliptv.user.SignedIn.signUpOnTheScreens(auth).phone;
        Activity home = StartHost.follow(auth);
        rowOnScreen(home, "Chương trình").getChildAt(0).performClick(); // Home's row of shows: its show
        firebaseAsTheAppStartsIt();
        ShowDetailActivity show = Robolectric.buildActivity(ShowDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> show.getCurrentFragment() instanceof ShowDetailFragment);
        RecyclerView list = show.getCurrentFragment().requireView().findViewById(R.id.list_category);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        Screens.rowsShown(list, 2).getChildAt(0).findViewById(R.id.llPlay).performClick(); // "Xem ngay"

        Intent play = shadowOf(show).getNextStartedActivity();
        assertEquals(3011, ((Card) play.getSerializableExtra("BUNDER_CARD")).getId()); // its first episode
        ActivityController<FilmPlayerActivity> watching = Robolectric.buildActivity(FilmPlayerActivity.class, play).setup();
        PlayerController player = ((PlayerView) watching.get().findViewById(R.id.player_view)).getPlayerController();
        TestSupport.waitFor(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        TestSupport.close(watching);
        TestSupport.waitFor(() -> !server.accounts.get(phone).history.isEmpty());
        assertEquals("[CLIP:3011]", server.accounts.get(phone).history.keySet().toString());
        // back on the show, reloaded: the episode shows how far it was watched, each season once
        RecyclerView first = ((RecyclerViewWrapper) list.getChildAt(1).findViewById(R.id.lis_section_series_film)).getRecyclerView();
        Screens.await(() -> first.getChildCount() > 0 && first.getChildAt(0).findViewById(R.id.progress_film).isShown());
        assertEquals(4, list.getAdapter().getItemCount());
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        Screens.draw(show, "showdetail_watched");

        // the next start: Home's rows, the episode in "Đang xem" with how far it was watched
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        Activity next = StartHost.launch(null);
        RecyclerView watched = rowOnScreen(next, "Đang xem");
        assertEquals(3011, ((HomeObject) ((VegaBindAdapter) watched.getAdapter()).getBinderList().get(0).getData()).getId());
        assertTrue(((ProgressBar) watched.getChildAt(0).findViewById(R.id.progress)).getProgress() > 0);
        Screens.draw(next, "home_show_watching");
    }

    /** Home's row of that title, scrolled to, its items on screen. */
    private static RecyclerView rowOnScreen(Activity home, String title) throws Exception {
        RecyclerView rows = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        int[] at = {-1};
        Screens.await(() -> {
            List<DataBinder> binders = rows.getAdapter() == null ? List.of() : ((VegaBindAdapter) rows.getAdapter()).getBinderList();
            for (int i = 0; i < binders.size() && at[0] < 0; i++) {
                if (binders.get(i).getData() instanceof HomeRowObject && title.equals(((HomeRowObject) binders.get(i).getData()).getTitle())) at[0] = i;
            }
            return at[0] >= 0;
        });
        rows.scrollToPosition(at[0]);
        Screens.await(() -> rows.findViewHolderForAdapterPosition(at[0]) != null);
        return Screens.rowsShown(((RecyclerViewWrapper) rows.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.listfilm)).getRecyclerView(), 1);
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

    @Test
    public void theUpdateReceiverIsRegisteredAgainWhenTheScreenIsReturnedTo() throws Exception {
        StubServer.start();
        firebaseAsTheAppStartsIt();
        Screens.sizedAsTheSplashDoes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class);
        intent.putExtra("id category detail", 301);
        ActivityController<ShowDetailActivity> screen = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup();
        screen.pause().stop().restart().start().resume(); // left for another screen and back
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent(vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService.ACTION_RECEIVE_NOTIFY)));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
