/*
 * Drives the home screen's Channels tab against StubServer under Robolectric with native graphics.
 * Each test builds HomeActivity, and openChannelsTab waits through three stages: Home shown, then
 * the tab's fragment, then a channel playing with tabs present. Helpers read the playing URL from
 * the small player, the current tab's fragment from frameMenu, and a list's items from its
 * VegaBindAdapter. tap lays a list out so that a row's view exists before clicking it. Several
 * tests save the screen to PNG files under target/tv with StartHost.draw.
 */
package vn.com.mimenix.cliptv.chanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptv.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

/**
 * Live TV and its programmes from the home screen's Channels tab (ListCategorysNewFragment, the live TV menu
 * the tab opens), against the server stand-in: its tabs are the menu's categories and its own
 * tabs, the first channel plays over them, a channel tapped plays; the small player's full-screen
 * button opens the full-screen live player on its channel; a channel tile on Home opens
 * the tab playing it; in the events tab a past programme replays there and a coming one opens the
 * waiting screen; the favourites tab lists the signed-in user's favourite channels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelsTabTest {
    /**
     * Kept so tearDown can close the activity; it stays null until a test builds HomeActivity.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    /**
     * The Channels tab's fragment, which the helpers below read; it is set only once that tab is
     * showing.
     */
    private ListCategorysNewFragment channels;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // ClipApplication.account is static and shared by all tests in the process, so every test
        // starts signed out unless it registers a user itself.
        ClipApplication.account = null; // signed out: an earlier test may leave an account
        // Set to false before Home starts, so this first-time flag is already false when live TV
        // is opened.
        VegaSharePreferenceUtils.setTheFirstTimeWatchLive(RuntimeEnvironment.getApplication(), false);
        // The splash keeps the screen's width for the lists' item sizes.
        vn.com.mimenix.cliptv.base.ClipApplication.getInstance().setWidthScreen(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
    }

    @After
    public void tearDown() throws Exception {
        // Also runs when a test fails, so a half-opened HomeActivity is still closed.
        TestSupport.close(controller);
        TestSupport.resetPicasso();
    }

    private String playing() {
        // Returns null while the fragment has no view or no player_view yet, so waitFor can treat
        // null as "nothing playing".
        View player = channels.getView() == null ? null : channels.getView().findViewById(R.id.player_view);
        // The URL comes from the player's controller, so tests compare full stream URLs to tell
        // which channel or programme is playing.
        return player == null ? null : ((PlayerView) player).getPlayerController().getUrl();
    }

    private TabLayout tabs() {
        return channels.getView().findViewById(R.id.tabs);
    }

    private Fragment tab() {
        // The tab's content is the child fragment in frameMenu, swapped each time a tab is
        // selected.
        return channels.getChildFragmentManager().findFragmentById(R.id.frameMenu);
    }

    private static List<Object> items(RecyclerView list) {
        List<Object> out = new ArrayList<>();
        VegaBindAdapter adapter = (VegaBindAdapter) list.getAdapter();
        // A missing adapter gives an empty list rather than an exception, so waitFor conditions on
        // item counts just keep waiting.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) out.add(adapter.getItemData(i));
        return out;
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Scrolling first and then laying out at 320x2000 makes the row at position bound to a
        // view holder; without a layout pass, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        // The click goes to the child with the given id, not to the row itself, because that child
        // carries the click listener the tests need.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private void openChannelsTab() throws Exception {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Home shows once the main menu has loaded (setupMenu), over any tab opened before it
        waitFor(() -> activity.getCurrentFragment() instanceof vn.com.mimenix.cliptv.home.mobi.HomeFragment);
        activity.findViewById(R.id.tvNavChannel).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof ListCategorysNewFragment);
        channels = (ListCategorysNewFragment) activity.getCurrentFragment();
        // Both must hold, because the player and the tab strip are filled separately.
        waitFor(() -> playing() != null && tabs().getTabCount() > 0);
    }

    @Test
    public void theTabListsTheChannelsAndPlaysTheFirstThenTheOneTapped() throws Exception {
        openChannelsTab();
        assertEquals("https://api.video-service.example/stream/live_channel/101/index.m3u8", playing());
        // "All", then the live TV menu's sub-menus (a category each), then the tab's own four
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) titles.add(String.valueOf(tabs().getTabAt(i).getText()));
        // 8 tabs: "All", three category sub-menus, then the tab's own four; the sub-menus fill
        // indexes 1 to 3.
        assertEquals(8, titles.size());
        assertEquals(List.of("Tin tức", "Giải trí", "Thể thao"), titles.subList(1, 4));

        // The "All" tab: a row of channels per category
        RecyclerView rows = ((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView();
        // Waits until menu 17502's row holds its channels, since a row can be in the list before
        // its channels arrive.
        waitFor(() -> items(rows).stream().anyMatch(r -> ((Menu) r).getId() == 17502 && ((Menu) r).getChannelAllHome() != null));
        StartHost.draw(activity, new File("target/tv/channels_tab.png").getAbsoluteFile());

        // The "Giải trí" tab lists its channel; a tap plays it over the tabs
        tabs().getTabAt(2).select();
        // After a tab is selected the fragment, its view and its adapter appear at different
        // times, so all three are part of the condition.
        waitFor(() -> tab() instanceof ChanelFragment && tab().getView() != null
                && items(((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView()).size() == 1);
        RecyclerView list = ((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView();
        assertEquals("Kênh Giải Trí", ((Channel) items(list).get(0)).getTitle());
        tap(list, 0, R.id.root_layout);
        waitFor(() -> "https://api.video-service.example/stream/live_channel/102/index.m3u8".equals(playing()));
        StartHost.draw(activity, new File("target/tv/channels_tab_category.png").getAbsoluteFile());
    }

    @Test
    public void theSmallPlayersFullScreenButtonOpensTheLivePlayerOnItsChannel() throws Exception {
        openChannelsTab();
        // The fingerprint prompt is shown only on some starts, so it is closed only when visible;
        // while open it would cover the player.
        View later = activity.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // the first start asks about fingerprint sign-in
        View small = channels.liveTvPlayerFragment.getView();
        assertTrue(small.findViewById(R.id.btn_fullScreen).isShown());
        assertFalse(small.findViewById(R.id.btn_calendar).isShown()); // no guide squeezed into the small player
        StartHost.draw(activity, new File("target/tv/channels_tab_small_player.png").getAbsoluteFile());
        small.findViewById(R.id.btn_fullScreen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTvPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The live player gets the playing channel as a serialized Card under BUNDER_CARD; 101 is
        // the first channel, the one playing when the tab opens.
        assertEquals(101, ((Card) intent.getSerializableExtra("BUNDER_CARD")).getId());

        // Home is paused while the full-screen player is built from the recorded intent, and the
        // finally block resumes it after closing that player.
        controller.pause();
        ActivityController<LiveTvPlayerActivity> full = Robolectric.buildActivity(LiveTvPlayerActivity.class, intent).setup();
        try {
            // There the guide opens full size: its days show and another day is chosen
            full.get().findViewById(R.id.btn_calendar).performClick();
            View panel = full.get().findViewById(R.id.channel_program);
            RecyclerView days = ((RecyclerViewWrapper) panel.findViewById(R.id.day_list).findViewById(R.id.list)).getRecyclerView();
            RecyclerView programmes = ((RecyclerViewWrapper) panel.findViewById(R.id.program_in_day).findViewById(R.id.list)).getRecyclerView();
            // Three days and three programmes means the guide has loaded before anything is
            // clicked.
            waitFor(() -> items(days).size() == 3 && items(programmes).size() == 3);
            assertFalse(small.findViewById(R.id.channel_program).isShown()); // the small player behind opens no guide of its own
            panel.findViewById(R.id.btn_calendar).performClick();
            Screens.rowsShown(days, 3);
            StartHost.draw(full.get(), new File("target/tv/channels_tab_full_screen_days.png").getAbsoluteFile());
            // The second day's timestamp is kept so the programme list can be checked against it
            // after the click.
            long next = ((DateSchedule) items(days).get(1)).getTimeStamp();
            days.getChildAt(1).performClick();
            // Passes once the list again has three programmes and the first starts at or after the
            // chosen day's timestamp, meaning the list now shows that day.
            waitFor(() -> items(programmes).size() == 3 && ((TvProgram) items(programmes).get(0)).getStart_timestamp() >= next);
        } finally {
            TestSupport.close(full);
            controller.resume();
        }
    }

    @Test
    public void aChannelTileOnHomeOpensTheChannelsTabPlayingIt() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Beyond Home itself, the listhome list must exist and have at least one row laid out
        // before its first row can be read.
        waitFor(() -> activity.getCurrentFragment() instanceof vn.com.mimenix.cliptv.home.mobi.HomeFragment
                && activity.findViewById(R.id.listhome) != null && ((RecyclerViewWrapper) activity.findViewById(R.id.listhome)).getRecyclerView().getChildCount() > 0);
        View later = activity.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // the first start asks about fingerprint sign-in
        // "Kênh truyền hình", Home's first row: its second tile is Kênh Giải Trí
        View row = ((RecyclerViewWrapper) activity.findViewById(R.id.listhome)).getRecyclerView().getChildAt(0);
        RecyclerView tiles = ((RecyclerViewWrapper) row.findViewById(R.id.listfilm)).getRecyclerView();
        // The tile's id, 102, is the channel whose stream the tab is expected to play after the
        // tap.
        assertEquals(102, ((HomeObject) items(tiles).get(1)).getId());
        tap(tiles, 1, R.id.rootView);
        waitFor(() -> activity.getCurrentFragment() instanceof ListCategorysNewFragment);
        channels = (ListCategorysNewFragment) activity.getCurrentFragment();
        waitFor(() -> "https://api.video-service.example/stream/live_channel/102/index.m3u8".equals(playing()));
        StartHost.draw(activity, new File("target/tv/home_channel_tile.png").getAbsoluteFile());
    }

    @Test
    public void withTheSupplierSettingTheTabsAreTheChannelsGroups() throws Exception {
        // Value 2 of OPTION_MENU_SETTING_LIVE_CHANNEL builds the tabs from the channels' groups;
        // the finally block sets it back to 1 for later tests.
        com.vn.fa.base.util.SharedPrefsUtils.setIntegerPreference(RuntimeEnvironment.getApplication(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 2);
        try {
            openChannelsTab();
            waitFor(() -> tabs().getTabCount() == 8);
            assertEquals("Thể thao", String.valueOf(tabs().getTabAt(3).getText()));
            tabs().getTabAt(3).select();
            waitFor(() -> tab() instanceof ChanelFragment && tab().getView() != null
                    && items(((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView()).size() == 1);
            RecyclerView list = ((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView();
            assertEquals("Kênh Thể Thao", ((Channel) items(list).get(0)).getTitle());
            // A height above zero shows the list was laid out inside the tab, not only filled with
            // data.
            assertTrue(list.getHeight() > 0);
        } finally {
            com.vn.fa.base.util.SharedPrefsUtils.setIntegerPreference(RuntimeEnvironment.getApplication(), "OPTION_MENU_SETTING_LIVE_CHANNEL", 1);
        }
    }

    @Test
    public void aPastProgrammeReplaysThereAndAComingOneWaits() throws Exception {
        openChannelsTab();
        // With the events tab second to last and the favourites last, the index counts back from
        // the end so it stays right if more tabs come before them.
        tabs().getTabAt(tabs().getTabCount() - 2).select(); // the events on TV
        waitFor(() -> tab() instanceof ChanelFragment && tab().getView() != null
                && items(((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView()).size() == 6);
        RecyclerView list = ((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_category)).getRecyclerView();
        StartHost.draw(activity, new File("target/tv/channels_tab_events.png").getAbsoluteFile());
        // Programme timestamps are in seconds, so the current time is divided by 1000 to match.
        long now = System.currentTimeMillis() / 1000;
        // 86400 / 2 is 43200 s, twelve hours. A programme counts as past if it ended over twelve
        // hours ago, and as coming if it starts over twelve hours ahead. past keeps the first
        // match; coming is overwritten each time, so it keeps the last. An index left at -1 makes
        // get throw.
        int past = -1, coming = -1;
        for (int i = 0; i < items(list).size(); i++) {
            TvProgram p = (TvProgram) items(list).get(i);
            if (past < 0 && p.getEnd_timestamp() < now - 86400 / 2) past = i;
            if (p.getStart_timestamp() > now + 86400 / 2) coming = i;
        }
        TvProgram recorded = (TvProgram) items(list).get(past);
        tap(list, past, R.id.root_layout);
        // A past programme plays its recording, whose URL is made from the programme id under
        // live_channel_schedule, not from the channel.
        waitFor(() -> ("https://api.video-service.example/stream/live_channel_schedule/" + recorded.getId() + "/index.m3u8").equals(playing()));

        TvProgram next = (TvProgram) items(list).get(coming);
        tap(list, coming, R.id.root_layout);
        // A coming programme plays nothing; it starts the waiting screen instead.
        Intent waiting = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitingTvProgramAlertActivity.class.getName(), waiting.getComponent().getClassName());
        // The default true means the test fails if PROGRAM_END is missing as well as if it is
        // true.
        assertFalse(waiting.getBooleanExtra("PROGRAM_END", true));
        Card card = (Card) waiting.getSerializableExtra("BUNDER_CARD");
        // The card passed to the waiting screen carries the channel's id, with the programme
        // itself as its payload.
        assertEquals(next.getLive_channel_id(), card.getId());
        assertEquals(next.getTitle(), ((TvProgram) card.getPayLoad()).getTitle());
    }

    @Test
    public void theFavouritesTabListsTheUsersFavouriteChannels() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        // The server keeps favourites as type-prefixed ids, added here in the order 102, 101.
        user.serverAccount().favourites.addAll(List.of("LIVE_CHANNEL:102", "LIVE_CHANNEL:101"));
        openChannelsTab();
        View later = activity.findViewById(R.id.img_close_biometric);
        if (later.isShown()) later.performClick(); // a signed-in user's first start asks about fingerprint sign-in
        tabs().getTabAt(tabs().getTabCount() - 1).select(); // the favourites, the tab's last
        waitFor(() -> tab() instanceof TabFavoriteChannel && tab().getView() != null
                && items(((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_favorite_channel)).getRecyclerView()).size() == 2);
        RecyclerView list = ((RecyclerViewWrapper) tab().getView().findViewById(R.id.list_favorite_channel)).getRecyclerView();
        // The first row is 102, the first one added, so the list shows the favourites in the
        // server's order.
        assertEquals(102, ((Channel) items(list).get(0)).getId());
        StartHost.draw(activity, new File("target/tv/channels_tab_favourites.png").getAbsoluteFile());
    }
}
