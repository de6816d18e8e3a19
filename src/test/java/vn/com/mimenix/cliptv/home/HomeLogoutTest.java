/*
 * Checks that an expired session token logs the user out. The setUp method routes the app's API to
 * a LocalApi whose handler records every request as method plus path. The test signs an account in
 * through static ClipApplication fields, starts HomeActivity and fires the account library's
 * token-expired callback directly. It then checks the cleared accounts, the start of
 * WelcomeActivity and the logout request, and stop shuts the local server and resets Picasso
 * afterwards.
 */
package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.com.mimenix.cliptv.LocalApi;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;

/**
 * Log out: when the account library reports the session token expired, Home drops the
 * signed-in account, tells the app's API (its host answered by a local server) and returns to
 * the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {
    private LocalApi api;
    /**
     * The handler adds to it on the server's side while the test thread polls it; a
     * CopyOnWriteArrayList can be read while it is being written.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void routeApiToLocalServer() throws Exception {
        api = new LocalApi(exchange -> {
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            calls.add(call);
            // Only POST /app/account/logout gets 200; every other request is answered 404 with the
            // same body.
            LocalApi.answer(exchange, call.equals("POST /app/account/logout") ? 200 : 404, "{\"code\":0}");
        });
    }

    @After
    public void stop() throws Exception {
        api.stop();
        TestSupport.resetPicasso();
    }

    @Test
    public void expiredTokenLogsOutToWelcome() throws Exception {
        Account account = new Account();
        account.setAccountId("42");
        account.setPhone("0900000000");
        PaymentPackage current = new PaymentPackage();
        current.setId(1);
        current.setType("vip");
        account.setCurrentPackage(current);
        ClipApplication.account = account;
        SDKAccountObject accountSDK = new SDKAccountObject();
        accountSDK.mAccountId = "42";
        ClipApplication.accountSDK = accountSDK;

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever Home started while loading, so the next started activity can only come
        // from the token expiry.
        shadowOf(activity).clearNextStartedActivities();

        NativeVegaID.getInstance().onTokenExpired.onToken(401, "expired", TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT);

        // Asserted before the main looper is idled again, so the callback itself must clear both
        // accounts, finish Home and start Welcome.
        assertNull(ClipApplication.account);
        assertNull(ClipApplication.accountSDK);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The logout request may arrive after the callback returns. The loop polls for up to ten
        // seconds, every 20 ms, idling the main looper each time so the request's callbacks can
        // run.
        long end = System.currentTimeMillis() + 10_000;
        while (!calls.contains("POST /app/account/logout") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("logout sent: " + calls, calls.contains("POST /app/account/logout"));
    }
}
