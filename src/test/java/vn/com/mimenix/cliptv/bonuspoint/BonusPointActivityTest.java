/*
 * Tests the points screen for the signed-in account and the history screen it links to. Each test
 * registers a user with SignedIn and may give the server account a package first. open() then
 * builds the account screen so the profile request fills ClipApplication.account and passes that
 * account as JSON to BonusPointActivity. received() follows the history link into
 * HistoryBonusActivity and returns the view of its first nested page. The tests read the point
 * count from the first screen and the rows, or the empty notice, from the second.
 */
package vn.com.mimenix.cliptv.bonuspoint;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.bonuspoint.history.HistoryBonusActivity;
import vn.com.mimenix.cliptv.bonuspoint.history.HistoryBonusReceiveFragment;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/** The points of the signed-in account and the history of how it earned them. */
@RunWith(RobolectricTestRunner.class)
public class BonusPointActivityTest {

    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    /** As ManagerAccountFragment's point button: the account that the profile request loaded, as JSON. */
    private BonusPointActivity open() throws Exception {
        // Building ManagerAccountActivity is what sends the profile request; without it
        // ClipApplication.account would not carry the point count this method waits for.
        Robolectric.buildActivity(ManagerAccountActivity.class).setup();
        await(() -> ClipApplication.account.getPoint() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BonusPointActivity.class);
        // The whole static account object is serialized with Gson under "accountObject", so
        // BonusPointActivity reads the point count from this extra and not from a request of its
        // own.
        intent.putExtra("accountObject", new Gson().toJson(ClipApplication.account));
        return Robolectric.buildActivity(BonusPointActivity.class, intent).setup().get();
    }

    /** The history screen that the history link opens: its page of points received. */
    private View received(BonusPointActivity points) throws Exception {
        points.findViewById(R.id.tv_history).performClick();
        // The click only records the intent in Robolectric's shadow, so the history activity is
        // built by hand from that same intent.
        Intent next = shadowOf(points).getNextStartedActivity();
        HistoryBonusActivity history = Robolectric.buildActivity(HistoryBonusActivity.class, next).setup().get();
        // A one-element array lets the await lambda keep the fragment it found, because a lambda
        // cannot assign a local variable.
        Fragment[] page = new Fragment[1];
        // Three steps must all hold: the outer fragment in container_bonus_point, its first child
        // fragment, and that child's view; each step becomes null until it exists, so await keeps
        // waiting.
        await(() -> (page[0] = history.getSupportFragmentManager().findFragmentById(R.id.container_bonus_point)) != null
                && (page[0] = first(page[0].getChildFragmentManager().getFragments())) != null && page[0].getView() != null);
        assertEquals(HistoryBonusReceiveFragment.class, page[0].getClass());
        return page[0].getView();
    }

    /**
     * Returns null for an empty list instead of throwing, so a page whose child fragments are not
     * attached yet just fails the await condition.
     */
    private static Fragment first(List<Fragment> fragments) {
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPackageBoughtEarnsPointsThatTheHistoryLists() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        // a VIP package as billing leaves it (only a test grants one): 70,000 VND earn 70 points
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 30 * 86_400_000L);
        BonusPointActivity points = open();
        assertEquals("Điểm thưởng của bạn", text(points.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("70", text(points.getWindow().getDecorView(), R.id.tv_point));

        RecyclerView list = ((RecyclerViewWrapper) received(points).findViewById(R.id.rvListBonus)).getRecyclerView();
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 480x800 makes the RecyclerView create its view holders;
        // without it, findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nạp Gói VIP", text(row, R.id.tvTitle));
        assertEquals("70", text(row, R.id.tvPoint));
        assertEquals("70000 VND", text(row, R.id.tvOrder));
    }

    @Test
    public void noPurchaseMeansNoPointsAndAnEmptyHistory() throws Exception {
        SignedIn.register(RuntimeEnvironment.getApplication());
        BonusPointActivity points = open();
        assertEquals("0", text(points.getWindow().getDecorView(), R.id.tv_point));

        View page = received(points);
        // The empty history hides the list (GONE), and the tvNull notice is checked only after
        // that, once the page has handled its reply.
        await(() -> page.findViewById(R.id.rvListBonus).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNull).getVisibility());
    }
}
