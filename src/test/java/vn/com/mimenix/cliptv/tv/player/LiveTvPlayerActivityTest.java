// DRAFT (unverified: the live-TV part could not compile in the shared list before the deadline).
// Goes to src/test/java/vn/com/mimenix/cliptv/tv/player/ once tv/, chanel/, player/ and the core land.
// activity_livetv_player.xml holds a plain FrameLayout live_tv today, so the test adds the fragment
// there itself; once the layout holds <fragment android:id="@+id/live_tv"
// android:name="vn.com.mimenix.cliptv.tv.player.LiveTvPlayerFragment"/>, drop the add.
package vn.com.mimenix.cliptv.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.branovex.android.player.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DateProgramData;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.tv.DateListFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveTvPlayerActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static LiveTvPlayerActivity openChannel(int id) {
        Channel channel = new Channel();
        channel.setId(id);
        Card card = new Card();
        card.setId(id);
        card.setDataType(Type.LIVE_CHANNEL);
        card.setPayLoad(channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvPlayerActivity.class)
                .putExtra("BUNDER_CARD", card);
        LiveTvPlayerActivity activity = Robolectric.buildActivity(LiveTvPlayerActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.live_tv, new LiveTvPlayerFragment()).commitNow();
        return activity;
    }

    @Test
    public void aFreeLiveChannelOpensAndItsStreamGoesToThePlayer() throws Exception {
        LiveTvPlayerActivity activity = openChannel(101);
        PlayerView player = activity.findViewById(R.id.player_view);

        waitFor(() -> player.getPlayerController().getUrl() != null);

        assertEquals("https://api.video-service.example/stream/live_channel/101/index.m3u8",
                player.getPlayerController().getUrl());
        assertTrue(player.getPlayerController().isPlaying());
    }

    public static class Days {
        final List<DateProgramData> asked = new ArrayList<>();

        @Subscribe
        public void on(NotifyEvent event) {
            if (event.getType() == NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE) {
                asked.add((DateProgramData) event.getNotifyObject());
            }
        }
    }

    @Test
    public void theGuideListsTheChannelsDaysAndLoadsTheFirstOne() throws Exception {
        Days days = new Days();
        EventBus.getDefault().register(days);
        LiveTvPlayerActivity activity = openChannel(101);
        DateListFragment dates = new DateListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.live_tv, dates).commitNow();
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_DATE_LIST, 101));

        waitFor(() -> !days.asked.isEmpty());
        EventBus.getDefault().unregister(days);

        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) dates.getView().findViewById(R.id.list)).getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(101, days.asked.get(0).getChannelId());
    }
}
