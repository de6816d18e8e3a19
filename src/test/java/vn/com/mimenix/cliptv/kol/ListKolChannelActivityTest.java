package vn.com.mimenix.cliptv.kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.kol.tab.KolChannelActivity;
import vn.com.mimenix.cliptv.kol.tab.KolChannelHomeFragment;
import vn.com.mimenix.cliptv.kol.tab.KolChannelVideoFragment;

/**
 * KOL channels: the channel list (GET_KOL_LIST against the server stand-in) shows each
 * channel's name, and tapping a channel opens its page with its name and its clips, on screen; a
 * clip opens in the KOL player with its channel, its age and the clips to watch next
 * (CLIP_RELATE_REQUEST); played past the player's view mark (suggest_push_log of its stream) by a
 * signed-in user, it counts as a view beside it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ListKolChannelActivityTest {

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screens a test opened: closed after it, or their players still answer later tests' events. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private static <A extends android.app.Activity> A open(Class<A> kind, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(kind, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) vn.com.mimenix.cliptv.TestSupport.close(controller);
        opened.clear();
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
        vn.com.mimenix.cliptv.base.ClipApplication.accountSDK = null; // signed out again
        vn.com.mimenix.cliptv.base.ClipApplication.account = null;
    }

    @Test
    public void theListShowsTheChannelsAndATapOpensOneWithItsClips() throws Exception {
        StubServer.start();
        ListKolChannelActivity activity = open(ListKolChannelActivity.class, null);
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) activity.findViewById(R.id.rvKolVideo)).getRecyclerView();
        vn.com.mimenix.cliptv.Screens.await(() -> list.getChildCount() == 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(list, 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Góc Thể Thao", ((TextView) first.findViewById(R.id.tvKolChannelTitle)).getText().toString());
        assertEquals("0 người đăng ký", ((TextView) first.findViewById(R.id.tvKolDescription)).getText().toString());
        vn.com.mimenix.cliptv.Screens.draw(activity, "kollist");

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KolChannelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("KolObject"), next.getStringExtra("KolObject").contains("\"id\":601"));

        // the channel's page (GET_KOL_DETAIL, GET_KOL_ALL_CLIP): its name, and its clips newest first
        RecyclerView clips = clips(next, true);
        assertEquals("Nhận định vòng đấu mới", ((TextView) clips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvKolVideolTitle)).getText().toString());
        assertEquals("Bàn thắng đẹp tuần qua", ((TextView) clips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvKolVideolTitle)).getText().toString());

        // a signed-in user plays the clip to the player's view mark (HISTORY_VIEW_COUNT_KOL_REQUEST): the page counts the view
        vn.com.mimenix.cliptv.user.SignedIn.register(org.robolectric.RuntimeEnvironment.getApplication());
        clips.findViewHolderForAdapterPosition(0).itemView.performClick();
        KolPlayerActivity player = open(KolPlayerActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        com.castlabs.android.player.PlayerView view = player.findViewById(R.id.player_view);
        await(() -> view.getPlayerController().getUrl() != null);
        TextView channel = player.findViewById(R.id.tvKolChannelName);
        RecyclerView toWatch = player.findViewById(R.id.rvKolVideo);
        vn.com.mimenix.cliptv.Screens.await(() -> "Góc Thể Thao".equals(channel.getText().toString()) && toWatch.getChildCount() == 2);
        assertEquals("0 lượt xem - 1 ngày trước", ((TextView) player.findViewById(R.id.tvVideoCount)).getText().toString());
        // the channel's other clip first, then the other channels'
        vn.com.mimenix.cliptv.Screens.rowsShown(toWatch, 2);
        assertEquals("Bàn thắng đẹp tuần qua", ((TextView) toWatch.getChildAt(0).findViewById(R.id.tvKolVideolTitle)).getText().toString());
        assertEquals("Hậu trường phim Mái Ấm", ((TextView) toWatch.getChildAt(1).findViewById(R.id.tvKolVideolTitle)).getText().toString());
        vn.com.mimenix.cliptv.Screens.draw(player, "kolplayer");
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.VIEW_COUNT));
        String seen = "";
        for (int i = 0; i < 20 && !seen.endsWith(" 1 lượt xem"); i++, Thread.sleep(100)) {
            seen = ((TextView) clips(next, false).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvKolDescription)).getText().toString();
        }
        assertEquals("Góc Thể Thao - 1 ngày trước - 1 lượt xem", seen);
    }

    /** The clips tab of a channel's page, laid out once it lists them. */
    private static RecyclerView clips(Intent channel, boolean draw) throws Exception {
        KolChannelActivity page = open(KolChannelActivity.class, channel);
        androidx.fragment.app.FragmentManager tabs = page.getSupportFragmentManager().findFragmentById(R.id.view_frame_content).getChildFragmentManager();
        await(() -> tab(tabs, KolChannelHomeFragment.class) != null && tab(tabs, KolChannelVideoFragment.class) != null);
        TextView name = tab(tabs, KolChannelHomeFragment.class).requireView().findViewById(R.id.tvKolChannelTitle);
        RecyclerView clips = ((com.vn.fa.widget.RecyclerViewWrapper) tab(tabs, KolChannelVideoFragment.class).requireView().findViewById(R.id.rvKolVideo)).getRecyclerView();
        await(() -> "Góc Thể Thao".equals(name.getText().toString()) && clips.getAdapter() != null && clips.getAdapter().getItemCount() == 2);
        // the home tab lists the channel's categories, each with its clips
        RecyclerView categories = ((com.vn.fa.widget.RecyclerViewWrapper) tab(tabs, KolChannelHomeFragment.class).requireView().findViewById(R.id.rvKolVideo)).getRecyclerView();
        vn.com.mimenix.cliptv.Screens.await(() -> categories.getChildCount() == 1);
        vn.com.mimenix.cliptv.Screens.rowsShown((RecyclerView) categories.getChildAt(0).findViewById(R.id.rvKolVideoCategory), 2);
        if (draw) vn.com.mimenix.cliptv.Screens.draw(page, "kolchannel");
        // the clips tab, newest first
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        vn.com.mimenix.cliptv.Screens.await(() -> clips.getChildCount() == 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(clips, 2);
        return clips;
    }

    private static androidx.fragment.app.Fragment tab(androidx.fragment.app.FragmentManager tabs, Class<?> kind) {
        for (androidx.fragment.app.Fragment f : tabs.getFragments()) if (kind.isInstance(f) && f.getView() != null) return f;
        return null;
    }
}
