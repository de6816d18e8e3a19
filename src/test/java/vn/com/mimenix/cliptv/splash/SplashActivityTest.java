/*
 * Checks how the launcher screen hands over. Built with no data, it starts nothing until one
 * second of main-looper time passes, then starts WelcomeActivity and finishes. Built with a view
 * intent for the account-deletion link, it starts ManagerAccountActivity instead, and only that
 * one. Each test starts with no static account set and resets Picasso afterwards.
 */
package vn.com.mimenix.cliptv.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.TestSupport;

/** The launcher screen waits a second, then hands over to the welcome checks. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    @Before
    public void signedOut() {
        // A static account left set by an earlier test would otherwise still be in place when the
        // splash decides where to go.
        ClipApplication.account = null;
    }

    @Test
    public void startOpensWelcomeAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the queue as it is, so this checks that nothing has
        // started before the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Moves the paused main looper's clock forward by exactly one second, which runs the
        // delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void accountDeletionLinkOpensAccountCentreInstead() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.service.example/xoa-tai-khoan"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ManagerAccountActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so a second call returning null
        // shows the link started one activity and not the welcome screen as well.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
