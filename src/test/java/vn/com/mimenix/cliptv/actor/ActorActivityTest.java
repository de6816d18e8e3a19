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
 * Job 19, the actor page: an actor opened by id (R:GET_ACTOR_DETAIL_REQUEST against the server
 * stand-in) shows the actor's name; a missing birthday hides its line.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorActivityTest {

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
        await(() -> "Lê Thị Bình".equals(name.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_date).getVisibility());
    }
}
