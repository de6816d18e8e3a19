package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.HomeRowObject;

/**
 * Browse home: a signed-in user's home screen (HOME_REQUEST, RECOMMENTDATION_REQUEST and
 * the film that a row may introduce, against the server stand-in) shows the catalogue's rows,
 * each with its items on screen; a row's "see all" opens the topic screen with the row's items
 * (FILM_REQUEST_TOPIC_DETAIL).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRowsTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
    }

    /** The home rows bound to the list. */
    private static List<HomeRowObject> rows(RecyclerView list) {
        List<HomeRowObject> rows = new ArrayList<>();
        if (list.getAdapter() instanceof VegaBindAdapter) {
            for (DataBinder binder : ((VegaBindAdapter) list.getAdapter()).getBinderList()) {
                if (binder.getData() instanceof HomeRowObject) rows.add((HomeRowObject) binder.getData());
            }
        }
        return rows;
    }

    @Test
    public void aSignedInUsersHomeShowsTheRowsWithTheirItemsAndSeeAllOpensARow() throws Exception {
        Screens.signedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View later = home.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // the first start asks about fingerprint sign-in
        Screens.await(() -> home.findViewById(R.id.listhome) != null);
        RecyclerView list = ((RecyclerViewWrapper) home.findViewById(R.id.listhome)).getRecyclerView();
        Screens.await(() -> rows(list).size() >= 5 && list.getChildCount() >= 2);
        List<String> titles = new ArrayList<>();
        for (HomeRowObject row : rows(list)) titles.add(row.getTitle());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Kênh truyền hình", "Phim lẻ", "Phim bộ", "Chương trình", "Clip")));
        Screens.rowsShown(list, 2);
        // the "Phim lẻ" row shows its films
        View singleFilms = list.getChildAt(1);
        assertEquals("Phim lẻ", ((TextView) singleFilms.findViewById(R.id.tvTitleCategoryFilm)).getText().toString());
        RecyclerView films = ((RecyclerViewWrapper) singleFilms.findViewById(R.id.listfilm)).getRecyclerView();
        Screens.rowsShown(films, 2);
        assertEquals("Đường Đua", ((TextView) films.getChildAt(0).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(home, "home");

        singleFilms.findViewById(R.id.see_all).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeDetailTopicActivity.class.getName(), next.getComponent().getClassName());
        HomeDetailTopicActivity topic = Robolectric.buildActivity(HomeDetailTopicActivity.class, next).setup().get();
        assertEquals("Phim lẻ", ((TextView) topic.findViewById(R.id.tvTitle)).getText().toString());
        Screens.await(() -> topic.findViewById(R.id.lisfavoritedetail) != null
                && ((RecyclerViewWrapper) topic.findViewById(R.id.lisfavoritedetail)).getRecyclerView().getChildCount() == 2);
        RecyclerView items = Screens.rowsShown(((RecyclerViewWrapper) topic.findViewById(R.id.lisfavoritedetail)).getRecyclerView(), 2);
        assertEquals("Trận Chiến Cuối", ((TextView) items.getChildAt(1).findViewById(R.id.title_film)).getText().toString());
        Screens.draw(topic, "topic");
    }
}
