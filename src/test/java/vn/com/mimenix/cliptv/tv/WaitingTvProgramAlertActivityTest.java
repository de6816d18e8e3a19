/*
 * Opens WaitingTvProgramAlertActivity with a LIVE_CHANNEL card carrying a TvProgram that starts 90
 * minutes from now and ends two hours from now. PROGRAM_END tells the screen whether the programme
 * has ended. For a coming programme, the message names the programme, and play starts
 * LiveTvPlayerActivity with the same channel card and finishes the waiting screen. For an ended
 * one, the play button is gone.
 */
package vn.com.mimenix.cliptv.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;

/**
 * A coming programme: the waiting screen (as the programme rows open it) says when the
 * programme starts and offers its channel, which opens in the live player; an ended one offers
 * nothing to play.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WaitingTvProgramAlertActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    /**
     * Sets ButterKnife's static click flag back on first, so the play click in the test is not
     * swallowed. It then builds the card and intent and sets the activity up.
     */
    private static WaitingTvProgramAlertActivity open(boolean ended) throws Exception {
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it
        // off, and its re-enable was posted to that test's main looper.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null is passed as the target object.
        debounce.setBoolean(null, true);
        TvProgram program = new TvProgram();
        program.setTitle("Thời sự");
        program.setLive_channel_id(101);
        program.setLive_channel_name("Kênh Tin Tức");
        // All timestamps are in seconds. now plus 5400 is 90 minutes ahead and now plus 7200 is
        // two hours ahead. system_time is the same now, so the screen measures the wait against
        // the test's own clock.
        long now = System.currentTimeMillis() / 1000;
        program.setStart_timestamp(now + 5400);
        program.setEnd_timestamp(now + 7200);
        program.setSystem_time(now);
        Card card = new Card();
        // The card's id is the channel id 101, which the live player's intent is later checked to
        // carry.
        card.setId(101);
        card.setDataType(Type.LIVE_CHANNEL);
        card.setPayLoad(program);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingTvProgramAlertActivity.class)
                .putExtra("BUNDER_CARD", card).putExtra("PROGRAM_END", ended);
        return Robolectric.buildActivity(WaitingTvProgramAlertActivity.class, intent).setup().get();
    }

    @Test
    public void aComingProgrammeWaitsAndPlayOpensItsChannelInTheLivePlayer() throws Exception {
        WaitingTvProgramAlertActivity activity = open(false);
        assertTrue(((TextView) activity.findViewById(R.id.message)).getText().toString().contains("Thời sự"));
        // Renders the waiting screen to a PNG under target/tv, resolved against the working
        // directory.
        vn.com.mimenix.cliptv.StartHost.draw(activity, new java.io.File("target/tv/waiting.png").getAbsoluteFile());

        activity.findViewById(R.id.play).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LiveTvPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The live player receives the channel card itself, with id 101, rather than the
        // programme.
        assertEquals(101, ((Card) next.getSerializableExtra("BUNDER_CARD")).getId());
        // Handing over to the live player finishes the waiting screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEndedProgrammeOffersNoPlay() throws Exception {
        WaitingTvProgramAlertActivity activity = open(true);
        // GONE rather than INVISIBLE: the ended programme leaves no space for a play button.
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
    }
}
