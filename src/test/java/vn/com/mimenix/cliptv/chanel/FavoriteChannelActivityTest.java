/*
 * Tests FavoriteChannelActivity for a signed-in user whose server account holds two favourite
 * channels, opened from outside the live player. laidOut waits until the list has the expected
 * number of rows and then lays it out so the first row can be tapped. The tap is expected to start
 * LiveTvPlayerActivity with that channel as a Card.
 */
package vn.com.mimenix.cliptv.chanel;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * The favourite channels' own screen, as the channel lists open it: the signed-in user's favourite
 * channels, one of which opens in the live player (the Channels tab's favourites tab: ChannelsTabTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteChannelActivityTest {

    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        // Each test registers its own user, and favourites are added to that user's server account
        // before the screen is built, so its first request already returns them.
        user = SignedIn.register(RuntimeEnvironment.getApplication());
        user.serverAccount().favourites.addAll(java.util.Arrays.asList("LIVE_CHANNEL:102", "LIVE_CHANNEL:101"));
        // opened from the channels screens, not from inside the live player
        ClipApplication.inSideLiveTV = false;
    }

    @After
    public void resetPicasso() throws Exception {
        // JUnit runs this after every test in the class, pass or fail.
        TestSupport.resetPicasso();
    }

    private static RecyclerView laidOut(RecyclerViewWrapper wrapper, int rows) throws Exception {
        RecyclerView list = wrapper.getRecyclerView();
        // Waits for the adapter and the row count before laying out; if the list is laid out
        // earlier it has no rows to create.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A 480x800 pass makes RecyclerView bind view holders for the rows, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void theFavouriteChannelsScreenListsThemAndOpensOne() throws Exception {
        // as the channels screens open it
        FavoriteChannelActivity activity = Robolectric.buildActivity(FavoriteChannelActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.list_favorite_channel), 2);
        // Row 0 is channel 102, the first favourite added in setUp.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTvPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The live player gets the tapped channel as a serialized Card under BUNDER_CARD.
        assertEquals(102, ((Card) next.getSerializableExtra("BUNDER_CARD")).getId());
    }
}
