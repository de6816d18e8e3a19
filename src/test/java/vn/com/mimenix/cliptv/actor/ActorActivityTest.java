/*
 * Opens ActorActivity by id against StubServer and checks the screen once the asynchronous answer
 * lands. Each check first waits with a polling helper that idles the main looper, because the
 * request's results are posted there. The tab helper reaches into the ViewPager's fragments to
 * find each page's list, and title reads a row's title view from that list.
 */
package vn.com.mimenix.cliptv.actor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;

/**
 * The actor page: an actor opened by id (GET_ACTOR_DETAIL_REQUEST against the server
 * stand-in) shows the actor's name, the films they play in on the first tab and the shows on the
 * second, on screen; a missing birthday hides its line; an id the server doesn't know says the
 * request failed.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ActorActivityTest {

    /**
     * Checks the condition first, then for up to about 10 s sleeps 20 ms and idles the main looper
     * so posted callbacks run; past the deadline it throws an AssertionError.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @Test
    public void anActorOpensWithTheirName() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorActivity.class);
        intent.putExtra("ACTOR_ID", 502);
        ActorActivity activity = Robolectric.buildActivity(ActorActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name_actor);
        // The name arrives with the server's answer, so it is awaited rather than read at once.
        await(() -> "Lê Thị Bình".equals(name.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_date).getVisibility());
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        androidx.recyclerview.widget.RecyclerView films = tab(pager, 0);
        vn.com.mimenix.cliptv.Screens.rowsShown(films, 2);
        // Joins the first two rows' titles with one space, so both order and text are checked in
        // one assertion.
        assertEquals("ĐƯỜNG ĐUA MÁI ẤM", title(films, 0) + " " + title(films, 1));
        vn.com.mimenix.cliptv.Screens.draw(activity, "actor");
        // Passing false switches to the second page at once, without a scroll animation.
        pager.setCurrentItem(1, false);
        androidx.recyclerview.widget.RecyclerView shows = tab(pager, 1);
        vn.com.mimenix.cliptv.Screens.rowsShown(shows, 1);
        assertEquals("Gương Mặt Mới", title(shows, 0));
    }

    /** The list of a tab's page once it shows its items. */
    private static androidx.recyclerview.widget.RecyclerView tab(androidx.viewpager.widget.ViewPager pager, int position) throws InterruptedException {
        // A one-element holder, since the lambda cannot assign a captured local.
        androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
        vn.com.mimenix.cliptv.Screens.await(() -> {
            // Asks the adapter for the fragment at this position; its view stays null until the
            // page is created, and the list counts only once it has laid out a child.
            androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
            list[0] = page.getView() == null ? null : ((com.vn.fa.widget.RecyclerViewWrapper) page.getView().findViewById(R.id.listresultsearch)).getRecyclerView();
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    private static String title(androidx.recyclerview.widget.RecyclerView list, int row) {
        // The row indexes the list's attached child views, which are the rows on screen, not
        // adapter positions.
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_film)).getText().toString();
    }

    @Test
    public void anActorTheServerDoesNotKnowSaysTheRequestFailed() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorActivity.class);
        intent.putExtra("ACTOR_ID", 599);
        ActorActivity activity = Robolectric.buildActivity(ActorActivity.class, intent).setup().get();
        // Waits until the latest toast reads the app's api_error text; the name field is then
        // checked to have stayed empty.
        await(() -> activity.getString(R.string.api_error).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_name_actor)).getText().toString());
    }
}
