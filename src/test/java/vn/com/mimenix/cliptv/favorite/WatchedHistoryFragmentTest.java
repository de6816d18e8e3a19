/*
 * Seeds the registered account's server-side history through watched, opens the watch history from
 * ManagerAccountActivity, and reads rows laid out at phone size. Each openHistory call builds a
 * new activity and stores it in activity, which the tests use to read started intents. A reopen
 * therefore replaces the previous screen in that field. Removal goes through the row's more menu
 * and its dialog, and is checked on the server's map, in the adapter and again after reopening.
 */
package vn.com.mimenix.cliptv.favorite;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/** The account centre's watch history lists what the server kept, newest first; a row opens or is removed for good. */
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

    /**
     * Set by openHistory on every call; shadowOf(activity) reads the most recently built screen.
     */
    private ManagerAccountActivity activity;

    /**
     * Keys each entry as "TYPE:id", the form the removal checks look for, with content_id,
     * content_type and a duration of 600.
     */
    private void watched(String type, String id) {
        JsonObject e = new JsonObject();
        e.addProperty("content_id", id);
        e.addProperty("content_type", type);
        e.addProperty("duration", 600);
        user.serverAccount().history.put(type + ":" + id, e);
    }

    private RecyclerViewWrapper openHistory() throws Exception {
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_list_watched).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof WatchedHistoryFragment);
        return activity.findViewById(R.id.listwatchedhistory);
    }

    /** A row of the history, laid out as on a phone screen. */
    private static View row(RecyclerViewWrapper wrapper, int position) throws Exception {
        RecyclerView list = wrapper.getRecyclerView();
        // Waits until position is a valid index before laying out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A fixed 480 by 800 measure and layout binds the visible holders, so
        // findViewHolderForAdapterPosition can return this row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Its "more" control, then the dialog's remove row. */
    private static void remove(View row) {
        row.findViewById(R.id.ivMore).performClick();
        // The latest dialog is the one the more click just showed; its tvRemove row sends the
        // removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove).performClick();
    }

    @Test
    public void watchedFilmsOfTheServerAreListed() throws Exception {
        watched("FILM", "201");
        watched("FILM", "202");
        RecyclerViewWrapper list = openHistory();
        // Two films seeded, so two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRowOpensItsFilmAndItsClip() throws Exception {
        // a film's own clip, as the player tracks it
        watched("CLIP", "2011");
        RecyclerViewWrapper list = openHistory();
        // For clip 2011 the detail control opens FilmDetailActivity for film 201, while the
        // thumbnail below plays the clip itself.
        row(list, 0).findViewById(R.id.ivDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("id category detail", 0));

        row(list, 0).findViewById(R.id.thumb_film).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), play.getComponent().getClassName());
        Card card = (Card) play.getSerializableExtra("BUNDER_CARD");
        // The played card keeps both ids: the clip, 2011, and its film through getIDFilm, 201.
        assertEquals(2011, card.getId());
        assertEquals(201, card.getIDFilm());
    }

    @Test
    public void removedRowsStayRemoved() throws Exception {
        watched("CLIP", "2011");
        watched("CLIP", "401");
        RecyclerViewWrapper list = openHistory();
        // Row 0 is the newest entry, 401, seeded last; the later check that CLIP:2011 remains
        // confirms that order.
        remove(row(list, 0));
        await(() -> user.serverAccount().history.size() == 1);
        // the row leaves the list with the server's answer, which also tells every open history to reload
        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(user.serverAccount().history.containsKey("CLIP:2011"));

        // A fresh screen asks the server again, so it lists only the one kept entry.
        RecyclerViewWrapper reopened = openHistory();
        await(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 1);
        remove(row(reopened, 0));
        await(() -> user.serverAccount().history.isEmpty());
        await(() -> reopened.getAdapter().getItemCount() == 0);
        // A third screen, opened after both removals, gets an adapter with no items.
        RecyclerViewWrapper empty = openHistory();
        await(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyHistoryLeavesAnEmptyList() throws Exception {
        RecyclerViewWrapper list = openHistory();
        // The wait is only for the adapter to be set; its count must then be zero.
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
