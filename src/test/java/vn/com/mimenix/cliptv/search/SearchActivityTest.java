/*
 * Drives SearchActivity against the StubServer started before each test. submit() types a keyword
 * and fires the keyboard's search action. Tests then read the result fragment's grouped lists, the
 * suggestion list, or the history, hot and trend lists of a second screen. Sign-in is static state
 * and is cleared after each test. Lists come from the server asynchronously, so each check first
 * polls until its adapter holds what it needs. Rows are then laid out, so child views exist to
 * read.
 */
package vn.com.mimenix.cliptv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.search.model.SuggestSearch;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;

/**
 * Search by text: a keyword submitted from the search screen opens the result list
 * (ListResultSearchFragment, SEARCH_REQUEST against the server stand-in) titled with the
 * keyword; whitespace opens nothing; typing lists suggestions (SEARCH__SUGGET_REQUEST), a
 * suggestion opens the screen of its content type; a signed-in user's searches come back as their
 * history (POST_HISTORY, GET_HISTORY) beside the hot keywords (HOT_SEARCH) and the trend list
 * (FILM_REQUEST_TOPIC_DETAIL, topic 378: the stand-in's home row "Phim lẻ"). The results come
 * as a group per kind, each with its items on screen; a person found by name opens their page
 * (actor or teacher).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    private SearchActivity activity;

    /**
     * This polls the condition every 20 ms for up to 10 seconds of wall time. Each round drains
     * the main looper so answers posted back can land. It throws AssertionError on timeout.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // This is done before the activity is built, so it is created under that screen setup.
        vn.com.mimenix.cliptv.Screens.sizedAsTheSplashDoes();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @org.junit.After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
        vn.com.mimenix.cliptv.base.ClipApplication.accountSDK = null; // signed out again
        vn.com.mimenix.cliptv.base.ClipApplication.account = null;
    }

    private void submit(String text) {
        EditText field = activity.findViewById(R.id.edt_text_query);
        // The text is set, then IME_ACTION_SEARCH is fired, as the keyboard's search key would.
        // The idle lets the result fragment be added before the caller looks for it.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSubmittedKeywordShowsItsResults() throws Exception {
        // Leading and trailing spaces are dropped: the result title below is the trimmed keyword.
        submit("  Mái Ấm ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llResuleSearch).getVisibility());
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.container_search);
        assertTrue(String.valueOf(results), results instanceof ListResultSearchFragment);
        View page = results.requireView();
        assertEquals("Mái Ấm", ((TextView) page.findViewById(R.id.home_title)).getText().toString());
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) page.findViewById(R.id.lisfavorite)).getRecyclerView();
        // Two groups are expected here, one for the film and one for the clip about it.
        vn.com.mimenix.cliptv.Screens.await(() -> list.getChildCount() == 2);
        // a group for the film, one for the clip about it
        vn.com.mimenix.cliptv.Screens.rowsShown(list, 2);
        assertEquals("Phim", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        assertEquals("Clip", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        RecyclerView films = vn.com.mimenix.cliptv.Screens.rowsShown(((com.vn.fa.widget.RecyclerViewWrapper) list.getChildAt(0).findViewById(R.id.listfv)).getRecyclerView(), 1);
        // The film's title shows in capitals in the result row.
        assertEquals("MÁI ẤM", ((TextView) films.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        vn.com.mimenix.cliptv.Screens.draw(activity, "searchresults");
    }

    /** A name searched for: its person in the last group (after what they play in), tapped; the screen that it starts. */
    private Intent personOpened(String name, String group) throws Exception {
        submit(name);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.container_search).requireView();
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) page.findViewById(R.id.lisfavorite)).getRecyclerView();
        vn.com.mimenix.cliptv.Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The person group is the last adapter position. For example, with a film group and a
        // person group, last is 1. It is scrolled to because it may lie outside the laid-out area.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        vn.com.mimenix.cliptv.Screens.await(() -> list.findViewHolderForAdapterPosition(last) != null);
        View row = list.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(group, ((TextView) row.findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        RecyclerView people = vn.com.mimenix.cliptv.Screens.rowsShown(((com.vn.fa.widget.RecyclerViewWrapper) row.findViewById(R.id.listfv)).getRecyclerView(), 1);
        assertEquals(name, ((TextView) people.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        // The tap goes to rootView, the row's clickable root, not to the title.
        people.getChildAt(0).findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a second call in the same test
        // gets only the next screen started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPersonFoundByNameOpensTheirPage() throws Exception {
        Intent actor = personOpened("Lê Thị Bình", "Diễn viên");
        assertEquals(vn.com.mimenix.cliptv.actor.ActorActivity.class.getName(), actor.getComponent().getClassName());
        // Actors and teachers both carry their id under ACTOR_ID; only the target screen differs.
        assertEquals(502, actor.getIntExtra("ACTOR_ID", 0));
        Intent teacher = personOpened("Nguyễn Thu Lan", "Giảng viên");
        assertEquals(vn.com.mimenix.cliptv.course.TeacherActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(504, teacher.getIntExtra("ACTOR_ID", 0));
    }

    @Test
    public void aKeywordThatMatchesNothingShowsAnEmptyList() throws Exception {
        submit("zzzz");
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.container_search);
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) results.requireView().findViewById(R.id.lisfavorite)).getRecyclerView();
        // The adapter being set marks that the answer arrived; it then holds no groups.
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void whitespaceSubmitsNothing() {
        submit("   ");
        // Whitespace alone opens no results: the panel stays GONE and no fragment is added.
        assertEquals(View.GONE, activity.findViewById(R.id.llResuleSearch).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_search));
    }

    private static String row(RecyclerView list, int position, int id) {
        // Exact 480 by 2000 pixel measure and layout create the view holders, so only positions
        // that fit in that height can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void typingShowsTitlesWithAWordStartingWithTheText() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_text_query)).setText("mái");
        // The looper clock is moved 300 ms past the typing so the delayed suggestion request
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the typing pause
        RecyclerView suggestions = activity.findViewById(R.id.rcvSuggest);
        await(() -> suggestions.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(2, suggestions.getAdapter().getItemCount());
        // Both suggestions have a word starting with "mái", and they come in this order.
        assertEquals("Mái Ấm", row(suggestions, 0, R.id.txtContent));
        assertEquals("Hậu trường phim Mái Ấm", row(suggestions, 1, R.id.txtContent));
    }

    @Test
    public void aSignedInUsersSearchShowsInTheirHistoryNextTimeBesideTheHotKeywordsAndTrend() throws Exception {
        // Signing in before building a new screen makes its search count as the user's own.
        vn.com.mimenix.cliptv.user.SignedIn.register(org.robolectric.RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit("Mái Ấm");
        // A second screen loads the history anew, now holding the keyword just submitted.
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = next.findViewById(R.id.rcvHistory), hot = next.findViewById(R.id.listKeyHot),
                trend = ((com.vn.fa.widget.RecyclerViewWrapper) next.findViewById(R.id.rcvTrend)).getRecyclerView();
        // All three lists must be loaded before any row is read.
        await(() -> history.getAdapter().getItemCount() > 0 && hot.getAdapter() != null && trend.getAdapter() != null);
        assertEquals(View.VISIBLE, next.findViewById(R.id.llHistory).getVisibility());
        assertEquals("Mái Ấm", row(history, 0, R.id.tvHistory));
        assertEquals("Đường Đua", row(hot, 0, R.id.root_text));
        assertEquals("Trận Chiến Cuối", row(trend, 1, R.id.title_category));
    }

    private void pickSuggestion(String type, int id) {
        SuggestSearch item = new SuggestSearch();
        // The click listener is called directly with a built item, without any suggestion rows on
        // screen.
        item.setContent_type(type);
        item.setContent_id(id);
        RecyclerView suggestions = activity.findViewById(R.id.rcvSuggest);
        ((SuggestSearchAdapter) suggestions.getAdapter()).getOnClickListener().onItemClick(item);
    }

    @Test
    public void aShowSuggestionOpensTheShowWithItsId() {
        pickSuggestion("show", 301);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailActivity.class.getName(), next.getComponent().getClassName());
        // A show suggestion's id travels under the key "id category detail".
        assertEquals(301, next.getIntExtra("id category detail", -1));
    }

    @Test
    public void aSuggestionOfAnUnknownTypeOnlySaysNothingWasFound() {
        // A null content type matches no screen: nothing starts and only the toast is shown.
        pickSuggestion(null, 5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Không tìm thấy nội dung", ShadowToast.getTextOfLatestToast());
    }
}
