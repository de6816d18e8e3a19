package vn.com.mimenix.clipvn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import vn.com.mimenix.clipvn.NativeVegaID;

/**
 * The account library's overlay permission screen asks on the system's overlay settings and, back
 * from there with overlays allowed, shows the floating button. It needs no app start (each one
 * leaves Facebook's install ping waiting for good on an AsyncTask thread).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestPermissionActivityTest {

    @Test
    public void asksForOverlaysInTheSettingsAndShowsTheButtonOnReturn() {
        NativeVegaID.getInstance().isShowFloatingButton = false;
        RequestPermissionActivity screen = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(NativeVegaID.getInstance().isShowFloatingButton);
        assertTrue(screen.isFinishing());
        NativeVegaID.getInstance().isShowFloatingButton = false;
    }
}
