package vn.com.mimenix.cliptv.favorite;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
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
}
