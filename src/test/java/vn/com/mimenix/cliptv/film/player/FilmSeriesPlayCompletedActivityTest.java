/*
 * Checks the series end screen: handed a finished clip whose next_id is 13, it loads clip 13 from
 * FakeIdServer and shows that clip's title. After its countdown it starts the player on episode 13
 * and finishes itself. setUp makes a new server for each test and tearDown stops it, and Picasso
 * is also reset after each test.
 */
package vn.com.mimenix.cliptv.film.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * End screen: after an episode with a next one, the series end screen shows the next
 * episode from app/clip/{next_id} and, when its countdown runs out, plays it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FilmSeriesPlayCompletedActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private FakeIdServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeIdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheNextEpisodeAndPlaysItWhenTheCountdownEnds() throws Exception {
        // The answer for id 13 carries a different title from the finished clip, so seeing
        // "Episode 2" shows the screen loaded next_id rather than reusing the clip it was handed.
        server.answer("/app/clip/13", "{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":13,"
                + "\"title\":\"Episode 2\",\"title_display\":\"\",\"next_id\":14}}");
        // Static application state, set before the activity is built so the season size is 1 when
        // the end screen starts.
        ClipApplication.sizeSeasonFilm = 1;
        Clip finished = new Clip();
        finished.setId(12);
        finished.setNext_id(13);
        finished.setTitle("Episode 1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmSeriesPlayCompletedActivity.class);
        intent.putExtra("BUNDER_CARD", finished);
        // Passed as the string "5"; the card handed on to the player must read it back as the int
        // 5 through getIDFilm.
        intent.putExtra(Const.BUNDLE_ID_FILM_OF_SEASON, "5");
        FilmSeriesPlayCompletedActivity activity =
                Robolectric.buildActivity(FilmSeriesPlayCompletedActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.txt_title);
        await(() -> "Episode 2".contentEquals(title.getText()));

        // Moves the main looper's clock six seconds ahead, so a countdown of up to that length has
        // run out and its posted start of the player has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // getNextStartedActivity removes and returns the oldest started intent; the checks below
        // need it to be the player's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), next.getComponent().getClassName());
        Card card = (Card) next.getSerializableExtra("BUNDER_CARD");
        assertEquals(13, card.getId());
        assertEquals(5, card.getIDFilm());
        assertTrue(card.isContinue());
        assertTrue(activity.isFinishing());
    }
}
