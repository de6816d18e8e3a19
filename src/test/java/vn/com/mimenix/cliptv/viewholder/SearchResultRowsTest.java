/*
 * Robolectric tests that bind real rows through the list adapter and its view holders and then
 * read the inflated views. Most tests build one holder with onCreateViewHolder and call
 * onBindViewHolder for a position. The recycling tests bind a second item onto the holder made for
 * the first and check that no state from the first item stays. One test registers with the default
 * EventBus around a click to catch the event that a row posts. Another sets the static
 * ClipApplication.account for the package card and clears it afterwards.
 */
package vn.com.mimenix.cliptv.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.Type;

/**
 * The detail list of search results binds items of every kind through VegaBindAdapter: each kind
 * gets its row, and the rows show the item's text and state. So do a show-all series row, a
 * slide row and a package card, also when their holder is recycled.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRowsTest {

    /**
     * Filled by onEvent while this instance is registered on the bus.
     */
    private final List<Object> events = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Resets the image loader's shared state, since rows load their images through it.
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @Subscribe
    public void onEvent(SearchEvent event) {
        events.add(event);
    }

    private static SearchObject item(Type type, String title) {
        // ITEM_RESULT_SREACH_DETAIL selects the detail-list form of each kind's row.
        SearchObject o = new SearchObject(title);
        o.setType(type);
        o.setTypeScreen(ImageDisplayType.ITEM_RESULT_SREACH_DETAIL);
        return o;
    }

    private static View bind(VegaBindAdapter adapter, int position) {
        // The app theme is needed for inflating the rows, whose layouts use its attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Creates the holder for the view type at that position, as RecyclerView would, then binds
        // the item to it.
        BinderViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void mixedResultsBindTheirRows() {
        // Epoch seconds, the unit of the schedule timestamps below.
        long now = System.currentTimeMillis() / 1000;
        SearchObject film = item(Type.FILM, "Mai");
        film.setIs_series(1);
        film.setDuration("12/16");
        film.setCountry_name("Viet Nam");
        // An empty rate is treated as no value, so the rate line is hidden.
        film.setAverage_rate("");
        SearchObject clip = item(Type.CLIP, "Goal of the week");
        clip.setDuration("03:15");
        SearchObject show = item(Type.SHOW, "Cooking");
        show.setDuration("45");
        show.setActors("Anh, Binh");
        // The title is left empty, so any text the row shows can only come from the name.
        SearchObject actor = item(Type.ACTOR, "");
        actor.setName("Tran Thanh");
        SearchObject live = item(Type.LIVE_CHANNEL_SCHEDULE, "News");
        live.setLive_channel_name("VTV1");
        // Ten minutes either side of now makes this programme on air when bound.
        live.setStart_timestamp(now - 600);
        live.setEnd_timestamp(now + 600);
        SearchObject past = item(Type.LIVE_CHANNEL_SCHEDULE, "Weather");
        // Ended an hour ago.
        past.setStart_timestamp(now - 7200);
        past.setEnd_timestamp(now - 3600);

        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addAllDataObject(Arrays.asList(film, clip, show, actor, live, past));

        // The clip at position 1 is bound by the show holder; the show at position 2 is bound by
        // its own holder.
        assertTrue(adapter.getItemView(0) instanceof ResultSearchItemFilmViewHolder);
        assertTrue(adapter.getItemView(1) instanceof ItemResultSearchDetailShowViewHolder);
        assertTrue(adapter.getItemView(3) instanceof ItemResultSearchDetailActorViewHolder);
        assertTrue(adapter.getItemView(4) instanceof ItemResultSearchDetailShesuleViewHolder);

        // Film: upper-cased title, episode label of a series, lines only for the values it has.
        View row = bind(adapter, 0);
        // Shows the series' duration value "12/16" as its episode label.
        assertEquals("MAI", text(row, R.id.title_film).getText().toString());
        assertEquals("12/16", text(row, R.id.name_chanel).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llNational).getVisibility());
        assertEquals("Viet Nam", text(row, R.id.tvNational).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.llRate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.llCat).getVisibility());
        // Binding stores the row's position on the item, 0 here.
        assertEquals(0, film.getPos());

        // Clip: its duration shows; show (not a series): no duration, but its actors.
        row = bind(adapter, 1);
        assertEquals("Goal of the week", text(row, R.id.title_film).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.name_chanel).getVisibility());
        assertEquals("03:15", text(row, R.id.name_chanel).getText().toString());
        row = bind(adapter, 2);
        // For the show, which is not a series, the duration line is hidden even though it has a
        // duration.
        assertEquals(View.GONE, row.findViewById(R.id.name_chanel).getVisibility());
        assertEquals("Anh, Binh", text(row, R.id.tvActor).getText().toString());

        // Actor: the name, not the title.
        row = bind(adapter, 3);
        assertEquals("Tran Thanh", text(row, R.id.title_film).getText().toString());

        // A program on air shows the live badge; one that is over shows its status instead.
        String liveText = RuntimeEnvironment.getApplication().getString(R.string.program_live);
        // Live is judged against the device clock, because the item's times were set from it.
        row = bind(adapter, 4);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_layout).getVisibility());
        assertEquals(liveText, text(row, R.id.tv_live_program).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.time_play).getVisibility());
        assertEquals("VTV1", text(row, R.id.name_chanel).getText().toString());
        row = bind(adapter, 5);
        assertEquals(View.GONE, row.findViewById(R.id.rl_layout).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_program_past),
                text(row, R.id.time_play).getText().toString());
    }

    @Test
    public void tappingAResultSendsItForTheScreenToOpen() {
        SearchObject clip = item(Type.CLIP, "Goal");
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addDataObject(clip);
        View row = bind(adapter, 0);
        // Registered only around the click, so the default bus does not keep a reference to this
        // test instance.
        EventBus.getDefault().register(this);
        try {
            row.findViewById(R.id.rootView).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The click posts exactly one event, of type FAVORITE_CLICK, carrying the same item
        // object.
        assertEquals(1, events.size());
        SearchEvent event = (SearchEvent) events.get(0);
        assertEquals(SearchEvent.Type.FAVORITE_CLICK, event.getType());
        assertSame(clip, event.getSearch());
    }

    private static Film seriesFilm(int episodesStatus) {
        Film film = new Film();
        // SHOW_ALL_DATA_SECTION selects the show-all series row.
        film.setTypeShowView(Film.TypeShowView.SHOW_ALL_DATA_SECTION);
        film.setEpisodes_status(episodesStatus);
        return film;
    }

    @Test
    public void aShowAllRowRecycledForANewEpisodesFilmDropsTheFreeCourseBadge() throws Exception {
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addAllDataObject(Arrays.asList(seriesFilm(2), seriesFilm(1))); // a free course, then new episodes
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // One holder for both items; binding position 1 into it copies what RecyclerView does when
        // it recycles a row.
        BinderViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        ImageView free = holder.itemView.findViewById(R.id.img_course_free);
        ImageView fresh = holder.itemView.findViewById(R.id.img_logo_films_new);
        adapter.onBindViewHolder(holder, 0);
        // The badge image is set asynchronously, so the test waits for it.
        vn.com.mimenix.cliptv.TestSupport.waitFor(() -> free.getDrawable() != null);
        Drawable badge = free.getDrawable();
        adapter.onBindViewHolder(holder, 1); // the same row, recycled
        // The new-episodes badge appearing shows that the second bind has finished.
        vn.com.mimenix.cliptv.TestSupport.waitFor(() -> fresh.getDrawable() != null);
        // After the rebind, the free-course image must not keep the first film's drawable object.
        assertNotSame(badge, free.getDrawable());
    }

    @Test
    public void aShowAllRowRecycledForAFilmWithoutDurationHidesTheClipsDuration() {
        Film clip = seriesFilm(0);
        clip.setType(Film.Type.CLIP);
        // A duration of 125 seconds shows as "02:05", with two-digit minutes.
        clip.setDuration("125");
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addAllDataObject(Arrays.asList(clip, seriesFilm(0)));
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        BinderViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        TextView duration = text(holder.itemView, R.id.tv_time_singlef);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals("02:05", duration.getText().toString());
        adapter.onBindViewHolder(holder, 1); // the same row, recycled
        // The second film has no duration, so the line that was shown must be hidden again.
        assertEquals(View.GONE, duration.getVisibility());
    }

    private static PaymentPackage changePackage(int id) {
        PaymentPackage p = new PaymentPackage();
        p.setId(id);
        p.setName("VIP " + id);
        p.setBrief("Brief " + id);
        // Marks the card as a package change, which shows the button text.
        p.setChangePackageStatus(true);
        return p;
    }

    @Test
    public void aPackageCardRecycledForAnotherPackageNoLongerReadsAsInUse() {
        PaymentPackage using = changePackage(1);
        Account account = new Account();
        account.setCurrentPackage(using);
        // The card compares its package with the static account's current package; it is reset in
        // finally so other tests do not see this account.
        ClipApplication.account = account;
        try {
            FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
            PaymentPackageView inUse = new PaymentPackageView(using);
            // Builds the holder straight from the package view's layout, without an adapter.
            BinderViewHolder holder = inUse.newHolder(LayoutInflater.from(parent.getContext()).inflate(inUse.getLayoutResource(), parent, false));
            Button button = holder.itemView.findViewById(R.id.btn_continue);
            inUse.bindViewHolder(holder, 0);
            // The account's current package reads as in use.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.package_using), button.getText().toString());
            new PaymentPackageView(changePackage(2)).bindViewHolder(holder, 0); // the same card, recycled
            // Another package on the same holder must switch the button back to the continue text.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_continue), button.getText().toString());
        } finally {
            ClipApplication.account = null;
        }
    }

    @Test
    public void aSlideRowWithoutSlidesBindsWithNoIndicatorNorCaption() {
        Channel channel = new Channel();
        channel.setDisPlayType(Channel.DisplayType.IMAGE_WITH_SLIDE);
        VegaBindAdapter adapter = new VegaBindAdapter();
        adapter.addDataObject(channel);
        View row = bind(adapter, 0);
        assertEquals(View.GONE, row.findViewById(R.id.home_indicator).getVisibility());
        // With no slides, the caption binds as empty text and the indicator stays hidden.
        assertEquals("", text(row, R.id.tv_title_thumb).getText().toString());
    }
}
