package vn.com.mimenix.cliptv.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptvsdk.FakeIdServer;

/**
 * Job 16: the report panel in the player lists the reasons of app/trouble_report/lists, the first
 * one chosen, and sends the chosen reason with the playing content to app/trouble_report/make.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private FakeIdServer server;
    private ReportFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new FakeIdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        Card card = new Card();
        card.setId(12);
        card.setDataType(Type.CLIP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class);
        intent.putExtra("BUNDER_CARD", card);
        FilmPlayerActivity activity = Robolectric.buildActivity(FilmPlayerActivity.class, intent).setup().get();
        fragment = new ReportFragment();
        activity.showScreen(fragment, null);
    }

    @Test
    public void listsTheReasonsAndSendsTheChosenOne() throws Exception {
        server.answer("/app/trouble_report/lists", "{\"code\":0,\"message\":\"ok\",\"data\":[\"No sound\",\"Freezes\"]}");
        server.answer("/app/trouble_report/make", "{\"code\":0,\"message\":\"Thanks for the report\",\"data\":null}");
        open();
        await(() -> fragment.getView() != null
                && ((LinearLayout) fragment.getView().findViewById(R.id.report_container_list)).getChildCount() == 2);
        View send = fragment.getView().findViewById(R.id.btn_send);
        assertTrue(send.isEnabled());

        send.performClick();
        await(() -> !server.callsTo("/app/trouble_report/make").isEmpty());
        Map<String, String> form = server.callsTo("/app/trouble_report/make").get(0).form;
        assertEquals("12", form.get("content_id"));
        assertEquals("No sound", form.get("reason"));
        await(() -> "Thanks for the report".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyListKeepsSendDisabled() throws Exception {
        server.answer("/app/trouble_report/lists", "{\"code\":0,\"message\":\"ok\",\"data\":[]}");
        open();
        await(() -> !server.callsTo("/app/trouble_report/lists").isEmpty());
        await(() -> fragment.getView() != null);
        assertFalse(fragment.getView().findViewById(R.id.btn_send).isEnabled());
    }
}
