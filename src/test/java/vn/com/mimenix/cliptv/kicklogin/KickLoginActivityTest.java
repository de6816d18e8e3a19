/*
 * Each test opens KickLoginActivity with a "message" extra, takes the alert dialog it shows from
 * ShadowAlertDialog and presses one of its buttons. After the main looper is idled, the activity
 * must be finishing, and its result code must be the one that button gives. Both tests go through
 * open(), so each starts from a newly built activity that gets the same text.
 */
package vn.com.mimenix.cliptv.kicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import vn.com.mimenix.cliptv.TestSupport;

/** The device-limit notice shows the server's message; only agreeing goes on (RESULT_OK). */
@RunWith(RobolectricTestRunner.class)
public class KickLoginActivityTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * The extra's text is what the first test expects to see as the dialog's message.
     */
    private KickLoginActivity open() {
        Intent intent = new Intent().putExtra("message", "Tài khoản đang dùng trên thiết bị khác");
        return Robolectric.buildActivity(KickLoginActivity.class, intent).setup().get();
    }

    @Test
    public void agreeingReturnsOk() {
        KickLoginActivity screen = open();
        // The most recently shown dialog; it would be null if the activity showed none during
        // setup().
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tài khoản đang dùng trên thiết bị khác",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted to the main looper, so the finish and the result are in
        // place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cancellingKeepsTheUserOut() {
        KickLoginActivity screen = open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
