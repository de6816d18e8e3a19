/*
 * Runs Robolectric tests that open FilmPlayerActivity with a film Card and press its report
 * button, which must show report_frame at once. The first test uses the StubServer: it waits for
 * the clip's URL and the four reasons, picks the third reason, sends it, and checks the report
 * recorded by the server, the hidden panel and the thank-you toast. The second test answers the
 * reason list with an empty array from a FakeIdServer and checks that the list has no children and
 * send stays disabled. setUp clears the static account and the first-watch flag before any player
 * is built, and tearDown closes the activity.
 */
package vn.com.mimenix.cliptv.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptv.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * The report panel of the film player (its report button shows report_frame, which holds
 * film.ReportFragment) lists the reasons of app/trouble_report/lists, the first one chosen, and
 * sends the chosen reason with what plays to app/trouble_report/make (the server stand-in keeps
 * it), then closes; a server with no reasons leaves nothing to send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportFragmentTest {
    /**
     * Kept in a field so tearDown can close the activity opened by openReport.
     */
    private ActivityController<FilmPlayerActivity> controller;
    private FilmPlayerActivity activity;

    @Before
    public void setUp() {
        // A static field persists between tests in the same process, so each test starts signed
        // out.
        ClipApplication.account = null;
        VegaSharePreferenceUtils.setTheFirstTimeWatchVods(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the player before Picasso is reset.
        TestSupport.close(controller);
        TestSupport.resetPicasso();
    }

    /** The film's clip in the player, as the film detail's play button opens it; then the report button. */
    private View openReport() {
        Card card = new Card();
        card.setId(2011);
        card.setIDFilm(201);
        // The card carries clip 2011 of film 201. The report sent later names the clip, as in
        // CLIP:2011:...
        card.setDataType(Type.FILM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class).putExtra("BUNDER_CARD", card);
        controller = Robolectric.buildActivity(FilmPlayerActivity.class, intent).setup();
        activity = controller.get();
        activity.findViewById(R.id.btn_report).performClick();
        View panel = activity.findViewById(R.id.report_frame);
        // Checked straight after the click, so the panel must become visible synchronously.
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    @Test
    public void listsTheReasonsAndSendsTheChosenOne() throws Exception {
        StubServer server = StubServer.start();
        View panel = openReport();
        // once the clip is in, the report names it: what plays
        waitFor(() -> ((com.castlabs.android.player.PlayerView) activity.findViewById(R.id.player_view)).getPlayerController().getUrl() != null);
        ViewGroup reasons = panel.findViewById(R.id.report_container_list);
        // Four reasons come from the server's list. Send is already enabled because the first
        // reason is preselected.
        waitFor(() -> reasons.getChildCount() == 4);
        assertTrue(panel.findViewById(R.id.btn_send).isEnabled());
        vn.com.mimenix.cliptv.Screens.frames(panel.getRootView());
        // The tree dump is the failure message. The check proves the panel and its first reason
        // were actually laid out with a size.
        assertTrue(vn.com.mimenix.cliptv.Screens.tree(panel), panel.getWidth() > 0 && panel.getHeight() > 0 && reasons.getChildAt(0).getHeight() > 0);
        StartHost.draw(activity, new File("target/film/player_report.png").getAbsoluteFile());

        reasons.getChildAt(2).performClick();
        // The label of the clicked reason is read back to build the expected report.
        String chosen = ((TextView) reasons.getChildAt(2).findViewById(R.id.txtSound)).getText().toString();
        // Counting first means the wait ends on the new report even if earlier ones exist.
        int before = server.reports.size();
        panel.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.reports.size() > before);
        // The report has the form type:id:reason: and the last field is empty here.
        assertEquals("CLIP:2011:" + chosen + ":", server.reports.get(server.reports.size() - 1)); // a film plays as its clip
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("Cảm ơn bạn đã báo lỗi, chúng tôi sẽ kiểm tra sớm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListKeepsSendDisabled() throws Exception {
        FakeIdServer server = new FakeIdServer();
        try {
            // A reply with code 0 and an empty data array is a successful response with no
            // reasons.
            server.answer("/app/trouble_report/lists", "{\"code\":0,\"message\":\"ok\",\"data\":[]}");
            View panel = openReport();
            // Waits only until the list has been requested, then checks that nothing was added.
            waitFor(() -> !server.callsTo("/app/trouble_report/lists").isEmpty());
            assertEquals(0, ((ViewGroup) panel.findViewById(R.id.report_container_list)).getChildCount());
            assertFalse(panel.findViewById(R.id.btn_send).isEnabled());
        } finally {
            // Stopped in finally so a failed assertion cannot leave the server running.
            server.stop();
        }
    }
}
