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
import vn.com.mimenix.cliptv.kol.tab.KolChannelActivity;

/**
 * Job 20, KOL channels: the channel list (R:GET_KOL_LIST against the server stand-in) shows each
 * channel's name, and tapping a channel opens its page with that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ListKolChannelActivityTest {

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
    public void theListShowsTheChannelsAndATapOpensOne() throws Exception {
        StubServer.start();
        ListKolChannelActivity activity = Robolectric.buildActivity(ListKolChannelActivity.class).setup().get();
        RecyclerView list = ((com.vn.fa.widget.RecyclerViewWrapper) activity.findViewById(R.id.rvKolVideo)).getRecyclerView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Góc Thể Thao", ((TextView) first.findViewById(R.id.tvKolChannelTitle)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KolChannelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("KolObject"), next.getStringExtra("KolObject").contains("\"id\":601"));
    }
}
