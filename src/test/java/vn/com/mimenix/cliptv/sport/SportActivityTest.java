/*
 * Runs SportActivity against StubServer and reads its two lists, leagues and match days, through
 * their VegaBindAdapter binders. The test waits until the day list holds matches. It then checks
 * the league names, the first league's matches in day order, and that they fall on two days. It
 * brings the lists on screen and renders them. Finally it taps the second league and waits until
 * its single match takes the others' place.
 */
package vn.com.mimenix.cliptv.sport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.model.SportLeaguesModel;
import vn.com.mimenix.cliptv.model.SportMatchDayModel;
import vn.com.mimenix.cliptv.model.SportMatchModel;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * The sport schedule: the leagues (HOME_LEAGUES_REQUEST), the first league's matches by day
 * (HOME_MATCH_REQUEST), on screen; tapping another league puts its matches in their place.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SportActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /** "home-away" of each match shown, day by day. */
    private static List<String> matches(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Before the first response arrives the list may have no adapter. Returning an empty list
        // lets await keep polling instead of throwing.
        if (list.getAdapter() == null) return out;
        for (DataBinder binder : ((VegaBindAdapter) list.getAdapter()).getBinderList()) {
            // Each binder holds one day, and its matches are added in order. Two days with one
            // match each therefore give two strings, while the adapter's item count gives the
            // number of days.
            for (SportMatchModel m : ((SportMatchDayModel) binder.getData()).getMatches()) out.add(m.getHomeTeamName() + "-" + m.getAwayTeamName());
        }
        return out;
    }

    @Test
    public void leaguesAndTheSelectedLeaguesMatches() throws Exception {
        StubServer.start();
        SportActivity activity = Robolectric.buildActivity(SportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)).setup().get();
        RecyclerView leagues = activity.findViewById(R.id.listLeagues), days = activity.findViewById(R.id.listMatchDay);
        FakeIdServer.await(() -> !matches(days).isEmpty());
        List<String> names = new ArrayList<>();
        for (DataBinder binder : ((VegaBindAdapter) leagues.getAdapter()).getBinderList()) names.add(((SportLeaguesModel) binder.getData()).getName());
        // The league names come straight from the binders' SportLeaguesModel data, in adapter
        // order.
        assertEquals(Arrays.asList("Giải Vô địch", "Cúp Quốc gia"), names);
        assertEquals(Arrays.asList("Đội Sao Mai-Đội Bình Minh", "Đội Bình Minh-Đội Hoàng Hôn"), matches(days));
        assertEquals(2, days.getAdapter().getItemCount());
        vn.com.mimenix.cliptv.Screens.rowsShown(leagues, 2);
        vn.com.mimenix.cliptv.Screens.rowsShown(days, 2);
        // The first day's own inner list of matches is also brought on screen before the
        // screenshot, not just the outer day rows.
        vn.com.mimenix.cliptv.Screens.rowsShown((RecyclerView) days.getChildAt(0).findViewById(vn.com.mimenix.cliptv.R.id.listMatch), 1);
        vn.com.mimenix.cliptv.Screens.draw(activity, "sport");

        // Adapter position 1 is the second league. Its view holder exists because the league list
        // was brought on screen just above.
        leagues.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waiting for a size of exactly one tells the second league's list apart from the first
        // league's two matches, which are still there until the new response lands.
        FakeIdServer.await(() -> matches(days).size() == 1);
        assertEquals(Arrays.asList("Đội Hoàng Hôn-Đội Sao Mai"), matches(days));
    }
}
