/*
 * Drives the course flow end to end on Robolectric. The test signs up through the welcome and auth
 * screens, opens home's menu panel and picks its fifth row. It then follows each started Intent by
 * building the next activity from it, because Robolectric records started activities instead of
 * launching them. Each step waits with Screens.await for the server's answers before reading tabs,
 * rows or the player's URL. The second test starts the teacher screen through its static starter
 * from a plain activity and checks the pager's course page.
 */
package vn.com.mimenix.cliptv.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.castlabs.android.player.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.home.mobi.MenuHomeFragment;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.series.mobi.SeriesFilmDetailFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * Courses, against the server stand-in: the course menu (308) opened from home's menu
 * lists the course categories as tabs (SUB_MENU_REQUEST) and the courses of each on screen, and
 * for a user who signed up on the screens, one tap on a course opens its detail once, which lists
 * the course's lessons (its season), and the lesson tapped plays; a teacher found by search opens on the teacher's page (GET_ACTOR_DETAIL_REQUEST)
 * with the courses they teach, then the info tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherActivityTest {

    /**
     * Clears Picasso and both static accounts on ClipApplication so a test that signed up does not
     * leave later tests with an account set.
     */
    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
        vn.com.mimenix.cliptv.base.ClipApplication.account = null;
        vn.com.mimenix.cliptv.base.ClipApplication.accountSDK = null;
    }

    @Test
    public void theCourseMenuListsItsCategoriesAndCoursesAndATapOpensOneCourseWhoseLessonPlays() throws Exception {
        StubServer.start();
        // StartHost.launch(null) gives the welcome screen; its login button starts auth, which the
        // test reaches through StartHost.follow.
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin).performClick();
        AuthActivity auth = (AuthActivity) StartHost.follow(welcome);
        SignedIn.signUpOnTheScreens(auth);
        // After sign-up, auth's next started intent is the home screen; its controller is kept so
        // home can be paused, stopped and closed later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(auth).getNextStartedActivity()).setup();
        home.get().findViewById(R.id.tvToolbarMore).performClick();
        RecyclerView panel = ((RecyclerViewWrapper) home.get().findViewById(R.id.rvFilter)).getRecyclerView();
        // Index 4 is read next, so the panel must hold at least five children first.
        Screens.await(() -> panel.getChildCount() > 4);
        Screens.rowsShown(panel, 5).getChildAt(4).findViewById(R.id.tvFilterTitle).performClick(); // the course menu (308)
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop(); // covered by the course screen, as Android leaves it
        ListCourseActivity activity = Robolectric.buildActivity(ListCourseActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs: "Tất cả" and then one per course category, as the titles below check.
        Screens.await(() -> tabs.getTabCount() == 3);
        List<String> titles = new ArrayList<>();
        // Tab labels live in each tab's custom view, so they are read from tab_text_view rather
        // than from the tab itself.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text_view)).getText().toString());
        assertEquals(Arrays.asList("Tất cả", "Âm nhạc", "Ngoại ngữ"), titles);
        // A one-slot array lets the await lambda hand back the fragment it finds, since a lambda
        // can only capture effectively final locals.
        Fragment[] all = new Fragment[1];
        Screens.await(() -> {
            // The MenuHomeFragment sits in the child fragment manager of the fragment in
            // frameLayout; it is kept only once its view exists, because the rows are read from
            // that view.
            for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getChildFragmentManager().getFragments()) {
                if (f instanceof MenuHomeFragment && f.getView() != null) all[0] = f;
            }
            // Two rows, one per category, with music first.
            return all[0] != null && ((RecyclerViewWrapper) all[0].requireView().findViewById(R.id.listhome)).getRecyclerView().getChildCount() == 2;
        });
        RecyclerView rows = Screens.rowsShown(((RecyclerViewWrapper) all[0].requireView().findViewById(R.id.listhome)).getRecyclerView(), 2);
        assertEquals("Âm nhạc", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitleCategoryFilm)).getText().toString());
        // The music row's nested listfilm holds its courses; its first is checked by title.
        RecyclerView music = Screens.rowsShown(((RecyclerViewWrapper) rows.getChildAt(0).findViewById(R.id.listfilm)).getRecyclerView(), 2);
        assertEquals("Guitar cơ bản", ((TextView) music.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(activity, "courses");

        // one tap on a course opens its detail once
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // what the screens started before
        music.getChildAt(0).findViewById(R.id.rootView).performClick();
        Screens.settle();
        List<String> started = new ArrayList<>();
        // peek keeps the course intent for building the detail screen below, while the loop after
        // it drains the queue.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Each start is recorded as short class name plus its "id category detail" extra (0 when
        // absent); a single entry proves one tap started exactly one detail.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(next.getComponent().getShortClassName() + " " + next.getIntExtra("id category detail", 0));
        assertEquals(Arrays.asList(".film.FilmDetailActivity 1101"), started);

        // the course shows its lessons (its season: film/1101/seasons, lists/11010/clips); the one tapped plays
        ActivityController<FilmDetailActivity> detail = Robolectric.buildActivity(FilmDetailActivity.class, course).setup();
        RecyclerView[] lessons = new RecyclerView[1];
        // All three checks sit in one condition: the fragment must be the series one and the list
        // must exist before its item count is read.
        Screens.await(() -> detail.get().getSupportFragmentManager().findFragmentById(R.id.content_view) instanceof SeriesFilmDetailFragment
                && (lessons[0] = detail.get().findViewById(R.id.list_category)) != null && lessons[0].getAdapter().getItemCount() == 4); // the course, then 3 lessons
        // Scrolling to the last position and showing three rows brings positions 1 to 3 into view,
        // so the holder at 2 exists for the click below.
        lessons[0].scrollToPosition(3);
        Screens.rowsShown(lessons[0], 3);
        // Position 0 is the course, so position 2 is its second lesson, id 11012.
        assertEquals(11012, ((Film) ((VegaBindAdapter) lessons[0].getAdapter()).getItemData(2)).getId());
        Screens.draw(detail.get(), "course");
        lessons[0].findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_layout).performClick();
        Screens.settle();
        Intent play = shadowOf(detail.get()).getNextStartedActivity();
        // The player gets the tapped lesson as a Card under "BUNDER_CARD" with the same id.
        assertEquals(11012, ((Card) play.getSerializableExtra("BUNDER_CARD")).getId());
        ActivityController<FilmPlayerActivity> player = Robolectric.buildActivity(FilmPlayerActivity.class, play).setup();
        PlayerView view = player.get().findViewById(R.id.player_view);
        // The player has started that lesson once its controller holds the lesson's stream URL.
        Screens.await(() -> "https://api.video-service.example/stream/clip/11012/index.m3u8".equals(view.getPlayerController().getUrl()));
        // Closed from the newest screen back to home.
        TestSupport.close(player);
        TestSupport.close(detail);
        TestSupport.close(home);
    }

    @Test
    public void aTeachersPageListsTheCoursesTheyTeach() throws Exception {
        StubServer.start();
        // A bare Activity serves only as the caller whose started intent is captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherActivity.startTeacherActivity(caller, 504); // as a search result opens a teacher
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), started.getComponent().getClassName());

        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.tv_name_actor);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The name and the pager adapter both depend on the teacher request; waiting for both
        // keeps the adapter reads below from seeing null.
        Screens.await(() -> "Nguyễn Thu Lan".contentEquals(name.getText()) && pager.getAdapter() != null);
        // Two pages: the first holds the courses, the second is titled by R.string.item_menu_4.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.item_menu_4), pager.getAdapter().getPageTitle(1));
        RecyclerView[] courses = new RecyclerView[1];
        Screens.await(() -> {
            // Pager child 0 does not exist until the pager has added its first page, hence the
            // null check before looking up listresultsearch.
            courses[0] = pager.getChildCount() == 0 ? null : ((RecyclerViewWrapper) pager.getChildAt(0).findViewById(R.id.listresultsearch)).getRecyclerView();
            return courses[0] != null && courses[0].getChildCount() == 3;
        });
        Screens.rowsShown(courses[0], 3);
        assertEquals("Guitar cơ bản", ((TextView) courses[0].getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(activity, "teacher");
    }
}
