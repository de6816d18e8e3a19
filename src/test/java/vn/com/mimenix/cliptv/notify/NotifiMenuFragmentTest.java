/*
 * Drives the notification inbox and the notification detail screen under Robolectric, with a
 * freshly registered user for each test. The first test waits until the inbox adapter holds two
 * items. It then lays out the list's RecyclerView by hand so that view holders exist, and clicks
 * the first row. Afterwards it checks the intent that was started and the read flag of each
 * adapter item. The second test builds DetailActivity with the extras of its notification screen
 * and waits for the title to be filled in.
 */
package vn.com.mimenix.cliptv.notify;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DetailActivity;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.model.Notify;
import vn.com.mimenix.cliptv.user.SignedIn;

/** The notification inbox lists the server's notifications; opening one marks it read; its detail screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class NotifiMenuFragmentTest {

    /**
     * Runs after every test so that Picasso state left by one test is reset before the next one.
     */
    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a newly registered SignedIn user on the Robolectric application.
        user = SignedIn.register(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openingANotificationShowsItsFilmAndMarksItRead() throws Exception {
        NotifiMenuActivity activity = Robolectric.buildActivity(NotifiMenuActivity.class, new Intent()).setup().get();
        RecyclerViewWrapper list = activity.findViewById(R.id.list_notifi_menu);
        // The condition checks for null before counting, so it does not throw while no adapter is
        // set yet; it holds only when there are exactly two items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        RecyclerView recycler = list.getRecyclerView();
        // Measuring and laying out the RecyclerView at 1000×2000 is what binds its rows, so
        // findViewHolderForAdapterPosition(0) has a holder to return.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("Phim mới: Mái Ấm", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to the row's root_view rather than to its title.
        first.itemView.findViewById(R.id.root_view).performClick();

        VegaBindAdapter adapter = (VegaBindAdapter) list.getAdapter();
        // the server accepted the read flag (code 0), and the item shows as read
        await(() -> ((Notify) adapter.getItemData(0)).getIs_read() == 1);
        // getNextStartedActivity takes the next intent from the activity's queue of started
        // activities, which is the one the click produced.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(202, opened.getIntExtra("id category detail", 0));
        // Only the clicked item turns read; the second item's flag stays 0.
        assertEquals(0, ((Notify) adapter.getItemData(1)).getIs_read());
    }

    @Test
    public void theDetailScreenShowsTheNotification() throws Exception {
        // DetailActivity's notification screen, with the extras that it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("TYPE_SHOW_DETAIL_SCREEN", "NOTIFY_DETAIL_SCREEN");
        Bundle bundle = new Bundle();
        // The value is stored with putFloat, so the screen has to read it with getFloat; a lookup
        // of another type would not find it.
        bundle.putFloat("EVENT_NOTIFI_MENU", 702);
        intent.putExtra("BUNDLE_DETAIL_SCREEN", bundle);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        TextView title = detail.findViewById(R.id.tv_title_detail);
        // The title is filled in after the screen has been set up, so the test polls until it is
        // non-empty before comparing the text.
        await(() -> title.getText().length() > 0);
        assertEquals("Trực tiếp bóng đá tối nay", title.getText().toString());
        assertEquals("Kênh Thể Thao lúc 18:00", ((TextView) detail.findViewById(R.id.tv_conten_noti)).getText().toString());
    }
}
