package vn.com.mimenix.cliptv.favorite;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/** Job 21: the account centre's favourites, one tab per kind of content after "Tất cả". */
@RunWith(RobolectricTestRunner.class)
public class ListFavoriteFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
    }

    private ManagerAccountActivity openFavourites() throws Exception {
        ManagerAccountActivity activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_list_favorite).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof ListFavoriteFragment);
        return activity;
    }

    @Test
    public void noFavouritesShowsTheEmptyLayout() throws Exception {
        ManagerAccountActivity activity = openFavourites();
        View list = activity.findViewById(R.id.rl_have_favorite);
        await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_have_not_favorite).getVisibility());
        assertTrue(((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() == 0);
    }

    /** The first row of a list, laid out as on a phone screen. */
    private static View firstRow(RecyclerViewWrapper wrapper) throws Exception {
        RecyclerView list = wrapper.getRecyclerView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aFavouriteChannelShowsInTheListAndUnderItsTab() throws Exception {
        user.serverAccount().favourites.add("LIVE_CHANNEL:101");
        ManagerAccountActivity activity = openFavourites();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 2);
        View row = firstRow(activity.findViewById(R.id.lisfavorite));
        assertEquals("Kênh", ((TextView) row.findViewById(R.id.tvTitleCategoryFilmm)).getText().toString());
        assertNotNull(firstRow(row.findViewById(R.id.listfv)).findViewById(R.id.thumb_chanel));

        tabs.getTabAt(1).select();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof FavoriteDetailFragment);
        firstRow(activity.findViewById(R.id.lisfavoritedetail)).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LiveTvPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(101, ((Card) next[0].getSerializableExtra("BUNDER_CARD")).getId());
    }
}
