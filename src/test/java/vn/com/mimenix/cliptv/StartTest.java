package vn.com.mimenix.cliptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.firebase.fcm.ClipProcessDataService;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.splash.SplashActivity;

/**
 * The program from its start, as Android starts it: the manifest's application, then its launcher
 * (the README's start command runs startsFromTheLauncher), a push message and a deep link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        Activity screen = StartHost.launch(null);
        File png = StartHost.draw(screen, new File("target/start/screen.png").getAbsoluteFile());
        System.out.println(StartHost.describe(screen) + "\n[picture: " + png + "]");
        // Signed out, the splash hands on to the welcome screen.
        assertEquals(WelcomeActivity.class, screen.getClass());
    }

    @Test
    public void pushMessageOpensThroughTheSplash() throws Exception {
        ClipFCMService service = Robolectric.setupService(ClipFCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setMessageId("m1")
                .addData("id", "12").addData("type", "film").addData("action", "1").addData("title", "New film").build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("New film", shadowOf(shown).getBigText().toString());

        // Opening it starts ClipProcessDataService, which starts the splash and leaves the item for the home screen.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildService(ClipProcessDataService.class, opened).create().startCommand(0, 1);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SlideItem item = lastItem();
        assertEquals(Type.FILM, item.getType());
        assertEquals(12, item.getId());
    }

    @Test
    public void deepLinkHandsItsItemOn() throws Exception {
        Activity screen = StartHost.launch(Uri.parse("https://www.service.example/open?id=7&type=SHOW&action=1"));
        SlideItem item = lastItem();
        assertEquals(Type.SHOW, item.getType());
        assertEquals(7, item.getId());
        assertEquals(WelcomeActivity.class, screen.getClass());
    }

    private SlideItem lastItem() {
        Intent sent = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ClipFCMService.ACTION_RECEIVE_NOTIFY.equals(intent.getAction())) sent = intent;
        }
        assertNotNull(sent);
        Bundle data = sent.getBundleExtra(ClipFCMService.NOTIFY_DATA);
        assertTrue(data.containsKey("clip_data"));
        return (SlideItem) data.getSerializable("clip_data");
    }
}
