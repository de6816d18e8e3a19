/*
 * Drives the application from its launcher, push messages and deep links through StartHost,
 * against StubServer, whose catalogue and accounts the tests both read and change. Before each
 * test the server is started and the static account state is cleared, so a test sees a signed-out
 * new process; after each, Picasso's singleton is cleared so the next test's application can set
 * it again. A test that edits the shared catalogue puts the old value back in a finally block, so
 * tests that run later in the same JVM keep the usual catalogue.
 */
package vn.com.mimenix.cliptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;
import android.app.Dialog;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipProcessDataService;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.splash.SplashActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * The program from its start, as Android starts it: the manifest's application, then its launcher
 * (the README's start command runs startsFromTheLauncher), a push message and a deep link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The application Robolectric built for this test; its shadow records the activities, services
     * and broadcasts that were started, and its preferences are where the stored tokens are read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The tests call StubServer.start() again to get the server object whose catalogue and
        // accounts they inspect or edit.
        StubServer.start();
        // each test starts as a new process: no account in memory (Robolectric keeps statics between tests)
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        // HomeActivity's static flag would otherwise stay true from an earlier test and skip what
        // a new process does the first time.
        org.robolectric.util.ReflectionHelpers.setStaticField(HomeActivity.class, "isInited", false);
    }

    @After
    public void tearDown() throws Exception {
        // Every test here creates ClipApplication, whose onCreate sets Picasso's singleton, and
        // that set throws if a value is already there.
        TestSupport.resetPicasso();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        // Null data means no deep link; launch follows the splash to the screen it hands on to and
        // returns that screen.
        Activity screen = StartHost.launch(null);
        // The absolute path is resolved against the working directory; draw creates the missing
        // target/start folders.
        File png = StartHost.draw(screen, new File("target/start/screen.png").getAbsoluteFile());
        // The printed screen text and the picture path are for a person reading the test output;
        // nothing below reads them.
        System.out.println(StartHost.describe(screen) + "\n[picture: " + png + "]");
        // Signed out, the splash hands on to the welcome screen, which offers the trial, the sign-in and the 3G sign-in.
        assertEquals(WelcomeActivity.class, screen.getClass());
        // isShown is true only if the view and all of its parents are visible, so a button inside
        // a hidden container fails the check.
        for (int button : new int[] {R.id.btnfreeamonth, R.id.btnLogin, R.id.btnLogin3g}) {
            assertTrue(screen.findViewById(button).isShown());
        }
    }

    @Test
    public void aNewerVersionInTheCatalogueIsOffered() throws Exception {
        // The catalogue is a live JsonObject that the server answers with, so raising
        // latest_version to 99.0 changes what the app's version check receives.
        JsonObject version = StubServer.start().catalogue.getAsJsonObject("app");
        String latest = version.get("latest_version").getAsString();
        version.addProperty("latest_version", "99.0");
        try {
            Activity screen = StartHost.launch(null);
            // The update dialog opened during the launch is the most recent dialog Robolectric
            // recorded.
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("Đã có phiên bản 99.0", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
            // While the dialog is pending, the sign-in button is either not inflated yet or not
            // shown.
            assertTrue(screen.findViewById(R.id.btnLogin) == null || !screen.findViewById(R.id.btnLogin).isShown());
            // Not required (the catalogue's min_version is older than the app's): it can be passed.
            update.findViewById(R.id.btn_force_close).performClick();
            // Running the looper again lets the screen carry on once the dialog is gone; the same
            // activity is then checked for a visible sign-in button.
            StartHost.follow(screen);
            assertTrue(screen.findViewById(R.id.btnLogin).isShown());
        } finally {
            version.addProperty("latest_version", latest);
        }
    }

    @Test
    public void signedInThroughTheScreensTheNextStartReachesHome() throws Exception {
        StubServer server = StubServer.start();
        // A fresh install: FCM hands the app its token before anyone signs in.
        String pushId = "fcm-" + System.nanoTime();
        Robolectric.setupService(ClipFCMService.class).onNewToken(pushId);

        Activity welcome = StartHost.launch(null);
        // The sign-in button starts AuthActivity; follow returns it, and the cast fails if a
        // different screen comes up.
        welcome.findViewById(R.id.btnLogin).performClick();
        AuthActivity auth = (AuthActivity) StartHost.follow(welcome);
        // signUpOnTheScreens fills the sign-up screens and returns the new account, whose phone
        // number keys the server's accounts map.
        String phone = SignedIn.signUpOnTheScreens(auth).phone;
        assertEquals(HomeActivity.class, StartHost.follow(auth).getClass());
        // The push id reaches the server after Home is up, so until keeps running the looper for
        // up to 15 s until the server holds it.
        assertTrue(StartHost.until(() -> server.accounts.get(phone).pushIds.containsValue(pushId)));
        // The account library is handed the account and its token too (its own requests send them).
        assertEquals(server.accounts.get(phone).devices.values().iterator().next().accessToken,
                vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberAccessToken(app));

        // Started again, as a new process, twice, each time after the access token expired: only what
        // the sign-in stored remains; the start refreshes the token once and reaches Home.
        for (int start = 0; start < 2; start++) {
            // The account's first device session; the server checks the tokens the app sends
            // against it.
            StubServer.Session session = server.accounts.get(phone).devices.values().iterator().next();
            String expired = session.refreshToken;
            // An expiry of 0 makes the server treat the current access token as expired on the
            // next request.
            session.expires = 0;
            ClipApplication.account = null;
            ClipApplication.accountSDK = null;
            // With the in-memory account gone, launch has only the stored sign-in to work from.
            Activity screen = StartHost.launch(null);
            // Each pass overwrites the same home.png, so the file holds the last start's screen.
            StartHost.draw(screen, new File("target/start/home.png").getAbsoluteFile());
            assertEquals(HomeActivity.class, screen.getClass());
            assertEquals(server.accounts.get(phone).id, ClipApplication.account.getAccountId());
            // Both a new refresh token and a future expiry show that the refresh happened during
            // this start.
            assertTrue(!expired.equals(session.refreshToken) && session.expires > System.currentTimeMillis());
            // The refreshed token must reach all three holders read here: the app's preferences,
            // the account library's preferences and NativeVegaID's in-memory account.
            assertEquals(session.accessToken, PreferenceUtil.getAccessToken(app));
            assertEquals(session.accessToken, vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberAccessToken(app));
            assertEquals(session.accessToken, vn.com.mimenix.clipvn.NativeVegaID.getInstance().mAccount.mAccess_Token);
        }
    }

    @Test
    public void the3gButtonSignsInTheNumberTiedToTheConnection() throws Exception {
        StubServer server = StubServer.start();
        // Sets the active network to a connected MOBILE/LTE one before the launch, so the app
        // reads mobile data from the start.
        StartHost.onMobileData();
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin3g).performClick();
        assertEquals(HomeActivity.class, StartHost.follow(welcome).getClass());
        // the stand-in's operator ties this machine's connection to 0912000001 (catalogue operator_lines)
        assertEquals("0912000001", ClipApplication.account.getPhone());
        // The account library's account id must be the server account that the connection's line
        // belongs to.
        assertEquals(server.accounts.get("0912000001").id, ClipApplication.accountSDK.mAccountId);
    }

    @Test
    public void the3gButtonIsRefusedOnAConnectionNoLineIsTiedTo() throws Exception {
        // The live operator_lines array; a deep copy is kept so the finally block can refill it.
        JsonArray lines = StubServer.start().catalogue.getAsJsonArray("operator_lines");
        JsonArray kept = lines.deepCopy();
        // asList is a view backed by the array, so clearing it empties the catalogue's own array
        // and no line is tied to the connection.
        lines.asList().clear();
        try {
            StartHost.onMobileData();
            Activity welcome = StartHost.launch(null);
            welcome.findViewById(R.id.btnLogin3g).performClick();
            assertEquals(WelcomeActivity.class, StartHost.follow(welcome).getClass());
            // The refusal is shown in a dialog; its visible text is collected from the decor view
            // and searched for the message.
            assertTrue(StartHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Không nhận diện được số thuê bao"));
            assertNull(ClipApplication.account);
        } finally {
            lines.addAll(kept);
        }
    }

    @Test
    public void anExpired3gTokenIsRefreshed() throws Exception {
        StubServer server = StubServer.start();
        StartHost.onMobileData();
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin3g).performClick();
        assertEquals(HomeActivity.class, StartHost.follow(welcome).getClass());
        // The session the 3G sign-in created; its access token is captured, then expired by
        // setting expires to 0.
        StubServer.Session session = server.accounts.get("0912000001").devices.values().iterator().next();
        String expired = session.accessToken;
        session.expires = 0;

        // The next start's requests meet the expired token: BaseRequest refreshes it (app/account/refresh) and starts over.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        // Launch may return Home before the refresh completes, so the token change is awaited
        // separately below.
        assertEquals(HomeActivity.class, StartHost.launch(null).getClass());
        assertTrue(StartHost.until(() -> !expired.equals(session.accessToken)));
        assertEquals(session.accessToken, PreferenceUtil.getAccessToken(app));
        assertTrue(session.expires > System.currentTimeMillis());
    }

    @Test
    public void twoPushesOpenTheirOwnItems() throws Exception {
        ClipFCMService service = Robolectric.setupService(ClipFCMService.class);
        // Two pushes with different ids and types; each must end up in a notification of its own.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setMessageId("1")
                .addData("id", "12").addData("type", "film").addData("action", "1").addData("title", "New film").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setMessageId("2")
                .addData("id", "7").addData("type", "show").addData("action", "1").addData("title", "New show").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by the ids 1 and 2; if the second push had replaced the
        // first, only one of these would hold its own item.
        Bundle film = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent().getBundleExtra(ClipFCMService.NOTIFY_DATA);
        Bundle show = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent().getBundleExtra(ClipFCMService.NOTIFY_DATA);
        assertEquals(12, ((SlideItem) film.getSerializable("clip_data")).getId());
        assertEquals(Type.SHOW, ((SlideItem) show.getSerializable("clip_data")).getType());
        assertEquals(7, ((SlideItem) show.getSerializable("clip_data")).getId());
    }

    @Test
    public void pushMessageOpensThroughTheSplash() throws Exception {
        ClipFCMService service = Robolectric.setupService(ClipFCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setMessageId("m1")
                .addData("id", "12").addData("type", "film").addData("action", "1").addData("title", "New film").build());
        // The only notification posted, at index 0 of everything the notification manager has
        // recorded.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The big-text style holds the push's title.
        assertEquals("New film", shadowOf(shown).getBigText().toString());

        // Opening it opens the splash itself (from Android 12 a service a tap starts may not open a screen);
        // the splash starts ClipProcessDataService, which leaves the item for the home screen.
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
        // The intent saved in the PendingIntent is what a tap on the notification would start.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // Only onCreate runs, which is where the splash starts ClipProcessDataService; the later
        // lifecycle steps are not needed for this check.
        Robolectric.buildActivity(SplashActivity.class, opened).create();
        // The service is built with the intent the splash started it with; startCommand with flags
        // 0 and start id 1 runs its work here, and that work broadcasts the item.
        Robolectric.buildService(ClipProcessDataService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        SlideItem item = lastItem();
        assertEquals(Type.FILM, item.getType());
        assertEquals(12, item.getId());
    }

    @Test
    public void aPushIsPostedOnAChannelTheAppCreated() throws Exception {
        ClipFCMService service = Robolectric.setupService(ClipFCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setMessageId("m2")
                .addData("id", "7").addData("type", "show").addData("action", "1").addData("title", "New show").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // From Android 8 the system drops a notification whose channel the app has not created.
        assertNotNull(shown.getChannelId());
        // A channel id alone is not enough: the channel has to exist in the notification manager.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void deepLinkHandsItsItemOn() throws Exception {
        // The link carries the item's id, type and action as query parameters.
        Activity screen = StartHost.launch(Uri.parse("https://www.service.example/open?id=7&type=SHOW&action=1"));
        SlideItem item = lastItem();
        assertEquals(Type.SHOW, item.getType());
        assertEquals(7, item.getId());
        // Signed out, the link does not open the item itself: it is handed on by broadcast while
        // the start still ends at Welcome.
        assertEquals(WelcomeActivity.class, screen.getClass());
    }

    @Test
    public void aDeepLinkOpensItsCollectionForTheUserSignedIn() throws Exception {
        // Sign up through the screens first, so the link arrives with a signed-in user and the app
        // already on Home.
        Activity welcome = StartHost.launch(null);
        welcome.findViewById(R.id.btnLogin).performClick();
        AuthActivity auth = (AuthActivity) StartHost.follow(welcome);
        SignedIn.signUpOnTheScreens(auth);
        assertEquals(HomeActivity.class, StartHost.follow(auth).getClass());

        // the app still running, a link to a collection that carries its title ("title" holds no "id")
        Activity screen = StartHost.launch(Uri.parse("https://www.service.example/open?id=801&type=COLLECTION&action=0&title=Video"));
        assertEquals(CollectionActivity.class, screen.getClass());
        TextView title = screen.findViewById(R.id.home_title);
        // The awaited title is not the link's "Video", so what is shown comes after the collection
        // is loaded rather than from the link.
        Screens.await(() -> "Phim hành động cuối tuần".contentEquals(title.getText()));
    }

    /**
     * The last broadcast with ACTION_RECEIVE_NOTIFY is taken, since the list holds every broadcast
     * sent in the test; the assertions fail if there is none or if it carries no clip_data.
     */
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
