/*
 * Walks the film filter screen from start to result. It starts StubServer, opens
 * FilmFilterActivity for films and waits for the five-row filter panel. It then picks the second
 * option from the category popup, presses the apply row and checks the one matching film. Rows are
 * found by adapter position once each list has laid them out, and Picasso is reset after the test.
 */
package vn.com.mimenix.cliptv.filterFilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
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
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Filter films: the filter panel (FIlTER_REQUEST against the server stand-in) lists the
 * catalogue's options; picking one and applying it shows the films that match it
 * (FIlTER_DETAI_REQUEST), each on screen.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FilmFilterActivityTest {

    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    /**
     * Gives the wrapped list an explicit measure and layout at exactly 480 by 3000 pixels so it
     * has attached children. findViewHolderForAdapterPosition returns null for a position with no
     * laid-out view.
     */
    private static RecyclerView laidOut(View wrapper) {
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) wrapper).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    @Test
    public void anOptionPickedAndAppliedShowsTheFilmsThatMatchIt() throws Exception {
        StubServer.start();
        vn.com.mimenix.cliptv.Screens.sizedAsTheSplashDoes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmFilterActivity.class);
        intent.putExtra(Const.BUNDLE_MEDIA_TYPE, Type.FILM); // as the home screen's filter button
        FilmFilterActivity activity = Robolectric.buildActivity(FilmFilterActivity.class, intent).setup().get();
        View panel = activity.findViewById(R.id.list_filter_film);
        RecyclerView rows = ((com.vn.fa.widget.RecyclerViewWrapper) panel).getRecyclerView();
        // Waits for all five rows to be children, which the position lookups below need.
        vn.com.mimenix.cliptv.Screens.await(() -> rows.getChildCount() == 5);
        assertEquals(5, rows.getAdapter().getItemCount()); // category, nation, year, kind, the button
        vn.com.mimenix.cliptv.Screens.rowsShown(rows, 5);
        vn.com.mimenix.cliptv.Screens.draw(activity, "filter");
        // Position 0 is the category row, per the order noted on the count check.
        View category = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Thể loại", ((TextView) category.findViewById(R.id.tv_genre_title)).getText().toString());

        category.findViewById(R.id.rl_genre).performClick();
        // The click shows the category's options in a PopupWindow, which Robolectric's application
        // shadow records as the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = laidOut(popup.getContentView().findViewById(R.id.list_filter_film_popup));
        // Position 1 of the options list must hold "Gia đình".
        TextView family = options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_genre_child_title);
        assertEquals("Gia đình", family.getText().toString());
        family.performClick();
        // Idling the main looper lets the choice reach the category row, whose content text must
        // then show the picked option.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gia đình", ((TextView) category.findViewById(R.id.tv_genre_content)).getText().toString());

        vn.com.mimenix.cliptv.Screens.settle();
        // Position 4 is the apply row; its button must be enabled before it is clicked.
        View apply = rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_genre_button);
        assertTrue(apply.isEnabled());
        apply.performClick();
        // Runs the work the click posted, so the results list begins to load.
        shadowOf(Looper.getMainLooper()).idle();
        View results = activity.findViewById(R.id.list_filter_film_result);
        RecyclerView films = ((com.vn.fa.widget.RecyclerViewWrapper) results).getRecyclerView();
        // Exactly one film is expected to match the Gia đình choice.
        vn.com.mimenix.cliptv.Screens.await(() -> films.getChildCount() == 1);
        assertEquals(1, films.getAdapter().getItemCount());
        vn.com.mimenix.cliptv.Screens.rowsShown(films, 1);
        vn.com.mimenix.cliptv.Screens.draw(activity, "filterresults");
        assertEquals("Mái Ấm", ((TextView) films.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_category)).getText().toString());
    }
}
