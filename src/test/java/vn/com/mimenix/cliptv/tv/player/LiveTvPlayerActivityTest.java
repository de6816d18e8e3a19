/*
 * Opens LiveTvPlayerActivity for a channel card against StubServer and checks the player and each
 * panel that the controller's buttons show. setUp starts the server, turns ButterKnife's static
 * click flag back on, marks the live tutorial as seen and gives the application the screen width.
 * open builds the activity and waits for the player's URL, and tearDown closes it and resets
 * Picasso. Panels are read through their VegaBindAdapter data (items), clicked after a forced
 * layout (tap), and rendered to PNGs under target/tv.
 */
package vn.com.mimenix.cliptv.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptv.TestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

/**
 * Live TV, replays and the player's panels in the full-screen live player (LiveTvPlayerActivity, as the home screen and
 * the programme rows open it), against the server stand-in: a channel's stream plays; the
 * controller's buttons open the guide (the first day's programmes, then the days, then the
 * programmes of another day chosen), watch-again (days with recordings, a recording replays), the
 * channel list (the live TV menu's tabs, a channel plays), the quality list (a quality is chosen)
 * and the report panel (a report is sent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTvPlayerActivityTest {
    /**
     * Kept so the report test can read the reports the server has received.
     */
    private StubServer server;
    /**
     * Kept so tearDown can close the activity and a test can pause and resume it.
     */
    private ActivityController<LiveTvPlayerActivity> controller;
    private LiveTvPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it
        // off, and its re-enable was posted to that test's main looper.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null is passed as the target object.
        debounce.setBoolean(null, true);
        // A user who has seen the first-run tutorial of the live player.
        VegaSharePreferenceUtils.setTheFirstTimeWatchLive(RuntimeEnvironment.getApplication(), false);
        // The splash keeps the screen's width for the lists' item sizes.
        vn.com.mimenix.cliptv.base.ClipApplication.getInstance().setWidthScreen(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the activity this test opened before Picasso is reset.
        TestSupport.close(controller);
        TestSupport.resetPicasso();
    }

    private PlayerController player() {
        // The player's controller is read afresh on each call. It gives the URL, playing state,
        // qualities, chosen quality and position that the tests check.
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayerController();
    }

    private void open(int channelId) throws InterruptedException {
        Channel channel = new Channel();
        channel.setId(channelId);
        Card card = new Card();
        card.setId(channelId);
        card.setDataType(Type.LIVE_CHANNEL);
        card.setPayLoad(channel);
        // The card holds a Channel with only its id set, under the BUNDER_CARD key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvPlayerActivity.class).putExtra("BUNDER_CARD", card);
        controller = Robolectric.buildActivity(LiveTvPlayerActivity.class, intent).setup();
        activity = controller.get();
        // Every test goes on only once the player has a URL, as it is not yet set when setup
        // returns.
        waitFor(() -> player().getUrl() != null);
    }

    private void draw(String name) throws Exception {
        // Runs pending main-looper work so the panels' latest state is what gets drawn.
        shadowOf(Looper.getMainLooper()).idle();
        StartHost.draw(activity, new File("target/tv/" + name + ".png").getAbsoluteFile());
    }

    private static RecyclerView list(View panel, int container) {
        // Each panel keeps its lists in containers, and each container wraps a RecyclerViewWrapper
        // with the id list. The container id picks which list is returned.
        return ((RecyclerViewWrapper) panel.findViewById(container).findViewById(R.id.list)).getRecyclerView();
    }

    private static List<Object> items(RecyclerView list) {
        List<Object> out = new ArrayList<>();
        VegaBindAdapter adapter = (VegaBindAdapter) list.getAdapter();
        // A missing adapter gives an empty result, so waitFor can poll before data arrives.
        // getItemData returns the bound models, such as TvProgram, DateSchedule or Channel.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) out.add(adapter.getItemData(i));
        return out;
    }

    /** Lays the list out and clicks the row at the position, as a finger does. */
    private static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // A forced 320 by 2000 pixel measure and layout after the scroll creates the view holders
        // at once. That way the lookup below finds the row without waiting for a frame.
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void aFreeChannelPlays() throws Exception {
        open(101);
        assertEquals("https://api.video-service.example/stream/live_channel/101/index.m3u8", player().getUrl());
        waitFor(() -> player().isPlaying() && player().getVideoQualities().size() == 2); // once its playlist is in: live, no duration
        // A live stream has no duration, so 0 is expected.
        assertEquals(0, player().getDuration());
        draw("live_player");
    }

    @Test
    public void theGuideShowsTheProgrammesOfTheFirstDayThenOfTheDayChosen() throws Exception {
        open(101);
        activity.findViewById(R.id.btn_calendar).performClick();
        View panel = activity.findViewById(R.id.channel_program);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The guide opens on the first day's three programmes, which arrive asynchronously.
        waitFor(() -> items(list(panel, R.id.program_in_day)).size() == 3);
        // The day list already holds three days while the programmes are shown.
        assertEquals(3, items(list(panel, R.id.day_list)).size());
        List<String> titles = new ArrayList<>();
        for (Object o : items(list(panel, R.id.program_in_day))) titles.add(((TvProgram) o).getTitle());
        assertEquals(Arrays.asList("Bản tin sáng", "Thời sự trưa", "Bản tin tối"), titles);
        draw("live_guide");

        // "Chọn ngày" shows the days in place of the programmes; the next day chosen shows its own
        panel.findViewById(R.id.btn_calendar).performClick();
        RecyclerView days = Screens.rowsShown(list(panel, R.id.day_list), 3);
        draw("live_guide_days");
        // Index 1 of the adapter data is the second day, the same row as child 1 of the list laid
        // out above.
        DateSchedule next = (DateSchedule) items(days).get(1);
        days.getChildAt(1).performClick();
        // Also waiting for the first start to be at or after the chosen day's midnight timestamp
        // tells its programmes apart from the first day's three.
        waitFor(() -> items(list(panel, R.id.program_in_day)).size() == 3
                && ((TvProgram) items(list(panel, R.id.program_in_day)).get(0)).getStart_timestamp() >= next.getTimeStamp());
        // Every programme must start within the 86400 seconds of the chosen day.
        for (Object o : items(list(panel, R.id.program_in_day))) assertTrue(((TvProgram) o).getStart_timestamp() < next.getTimeStamp() + 86400);
        assertEquals(next.getDate(), ((TextView) panel.findViewById(R.id.date_time)).getText().toString());
        Screens.rowsShown(list(panel, R.id.program_in_day), 3);
        draw("live_guide_next_day");

        activity.findViewById(R.id.channel_program).findViewById(R.id.btn_close).performClick();
        // Lets the close run on the main looper before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void watchAgainListsTheDaysWithRecordingsAndAChosenRecordingReplays() throws Exception {
        open(101);
        activity.findViewById(R.id.btn_watch_channel_again).performClick();
        View panel = activity.findViewById(R.id.watch_again_channel_program);
        // Yesterday's local midnight in epoch seconds, the form in which DateSchedule keeps a day.
        long yesterday = java.time.LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        waitFor(() -> items(list(panel, R.id.day_list)).stream().anyMatch(d -> ((DateSchedule) d).getTimeStamp() == yesterday));
        draw("live_watch_again_days");

        List<Object> days = items(list(panel, R.id.day_list));
        int day = 0;
        while (((DateSchedule) days.get(day)).getTimeStamp() != yesterday) day++;
        tap(list(panel, R.id.day_list), day, R.id.item);
        waitFor(() -> items(list(panel, R.id.program_in_day)).size() == 3);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.program_in_day).getVisibility());
        draw("live_watch_again_programmes");

        // Yesterday's first programme of the channel: its recording plays and the panel closes.
        TvProgram first = (TvProgram) items(list(panel, R.id.program_in_day)).get(0);
        tap(list(panel, R.id.program_in_day), 0, R.id.item);
        // A recording's address uses the schedule path and the programme's id instead of the
        // channel's.
        String recording = "https://api.video-service.example/stream/live_channel_schedule/" + first.getId() + "/index.m3u8";
        waitFor(() -> recording.equals(player().getUrl()));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aRecordingChosenAfterTheChannelWasPausedPlaysFromItsStart() throws Exception {
        open(101);
        waitFor(() -> player().isPlaying());
        // the channel, half a minute in, goes to the background and comes back
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        controller.pause().resume();
        activity.findViewById(R.id.btn_watch_channel_again).performClick();
        View panel = activity.findViewById(R.id.watch_again_channel_program);
        long yesterday = java.time.LocalDate.now().minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        waitFor(() -> items(list(panel, R.id.day_list)).stream().anyMatch(d -> ((DateSchedule) d).getTimeStamp() == yesterday));
        List<Object> days = items(list(panel, R.id.day_list));
        int day = 0;
        while (((DateSchedule) days.get(day)).getTimeStamp() != yesterday) day++;
        tap(list(panel, R.id.day_list), day, R.id.item);
        waitFor(() -> items(list(panel, R.id.program_in_day)).size() == 3);
        TvProgram first = (TvProgram) items(list(panel, R.id.program_in_day)).get(0);
        tap(list(panel, R.id.program_in_day), 0, R.id.item);
        waitFor(() -> ("https://api.video-service.example/stream/live_channel_schedule/" + first.getId() + "/index.m3u8").equals(player().getUrl()));
        // The position is passed as the message, so a failing assertion shows the value reached.
        assertTrue(String.valueOf(player().getPosition()), player().getPosition() < 10_000_000L);
    }

    @Test
    public void theChannelListShowsTheLiveMenusTabsAndPlaysTheChannelChosen() throws Exception {
        open(101);
        activity.findViewById(R.id.btn_list).performClick();
        View panel = activity.findViewById(R.id.relative_channel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // five tabs of its own, then the live TV menu's sub-menus (a category each)
        waitFor(() -> panel.findViewById(R.id.tabs) != null && ((TabLayout) panel.findViewById(R.id.tabs)).getTabCount() == 8);
        TabLayout tabs = panel.findViewById(R.id.tabs);
        assertEquals("Tin tức", String.valueOf(tabs.getTabAt(5).getText()));
        waitFor(() -> panel.findViewById(R.id.list_category) != null
                && items(((RecyclerViewWrapper) panel.findViewById(R.id.list_category)).getRecyclerView()).size() == 3);
        RecyclerView channels = ((RecyclerViewWrapper) panel.findViewById(R.id.list_category)).getRecyclerView();
        draw("live_channel_list");

        int position = 0;
        while (((Channel) items(channels).get(position)).getId() != 102) position++;
        tap(channels, position, R.id.root_layout);
        waitFor(() -> "https://api.video-service.example/stream/live_channel/102/index.m3u8".equals(player().getUrl()));
    }

    @Test
    public void theQualityListOffersTheStreamsQualitiesAndTheOneChosenPlays() throws Exception {
        open(101);
        waitFor(() -> player().getVideoQualities().size() == 2); // as the channel's playlist holds
        activity.findViewById(R.id.btn_quality).performClick();
        View panel = activity.findViewById(R.id.quality_frame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = ((RecyclerViewWrapper) panel.findViewById(R.id.list)).getRecyclerView();
        // Three rows: automatic first, then the two qualities the playlist holds.
        waitFor(() -> items(list).size() == 3); // automatic, then each quality
        draw("live_quality");

        // Position 2 is the second quality; choosing it must set a 720-pixel-high video quality.
        tap(list, 2, R.id.btn_quality);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(720, player().getVideoQuality().getHeight());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theReportPanelSendsTheChosenTroubleWithTheChannel() throws Exception {
        open(101);
        activity.findViewById(R.id.btn_report_live).performClick();
        View panel = activity.findViewById(R.id.report_frame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup reasons = panel.findViewById(R.id.report_container_list);
        waitFor(() -> reasons.getChildCount() == 4);
        draw("live_report");

        reasons.getChildAt(1).performClick();
        // Counting the reports first lets the wait below spot the one this click sends.
        int before = server.reports.size();
        panel.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.reports.size() > before);
        // The report reads as type, channel id and the chosen reason's text, each followed by a
        // colon, ending with an empty last field.
        assertEquals("LIVE_CHANNEL:101:" + ((TextView) reasons.getChildAt(1).findViewById(R.id.txtSound)).getText() + ":", server.reports.get(server.reports.size() - 1));
        waitFor(() -> panel.getVisibility() == View.GONE);
        // The thank-you toast follows the send, after the panel has closed.
        assertEquals("Cảm ơn bạn đã báo lỗi, chúng tôi sẽ kiểm tra sớm", ShadowToast.getTextOfLatestToast());
    }
}
