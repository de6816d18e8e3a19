/*
 * Covers SDKHelper's failure branches with FakeIdServer, which answers each path with a queued
 * reply and records the calls it gets. A reply of "500" stands for an HTTP error, and envelope
 * builds a JSON body with a result code, a message and data. Tests queue the replies before
 * calling SDKHelper, wait through Result or an int array, then check what was called and what
 * state is left. tearDown stops the server and clears the SDKClipTV account so the next test
 * starts with none.
 */
package vn.com.mimenix.cliptvsdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.envelope;

import android.app.Application;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import vn.com.mimenix.cliptvsdk.FakeIdServer;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * The login library's error branches that the server stand-in never takes (SDKHelperStubServerTest
 * runs the paths themselves): an HTTP error on the salt or on the token refresh, and an automatic
 * login whose refresh is refused. Each answer is queued on a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SDKHelperTest {

    /**
     * The login reply; its tokens "at-new" and "rt-new" let the refresh test check that a failed
     * refresh leaves the stored refresh token unchanged.
     */
    private static final String ACCOUNT = "{\"accountid\":\"42\",\"mobile\":\"0912345678\","
            + "\"access_token\":\"at-new\",\"refresh_token\":\"rt-new\"}";

    private FakeIdServer server;
    private Application app;

    /** Records what a SDKOnResultRequestListener heard. */
    static class Result<T> implements SDKOnResultRequestListener<T> {
        volatile boolean done;
        int code;
        String message;
        T value;
        Throwable error;

        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable throwable) {
            // On an error, code stays 0 and value stays null, so tests check error to tell failure
            // from success.
            error = throwable;
            done = true;
        }

        @Override
        public void onSuccess(int code, String message, T t) {
            this.code = code;
            this.message = message;
            this.value = t;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device has an id; the requests that carry DeviceId need one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server = new FakeIdServer();
        SDKClipTV.getInstance().mAccount = null;
    }

    private void answerSalt() {
        // A successful salt reply must be queued before any password login, because the login
        // request is only sent after it.
        server.answer("/authorize/salt/", envelope(0, "ok", "s4lt"));
    }

    @After
    public void tearDown() {
        server.stop();
        SDKClipTV.getInstance().mAccount = null;
    }

    @Test
    public void saltFailureEndsTheLoginInOnError() throws Exception {
        // The salt path answers with an HTTP error, which should end the login before the login
        // path is called.
        server.answer("/authorize/salt/", "500");
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doLoginClipWithPassword(app, "0912345678", "secret", result);
        await(() -> result.done);

        assertNotNull(result.error);
        // No call reached the login path, so the salt failure ended the flow at its first step.
        assertTrue(server.callsTo("/authorize/login/").isEmpty());
        assertNull(SDKClipTV.getInstance().mAccount);
    }

    @Test
    public void refreshTokenErrorKeepsTheTokens() throws Exception {
        answerSalt();
        server.answer("/authorize/login/", envelope(0, "Welcome", ACCOUNT));
        Result<SDKAccountObject> login = new Result<>();
        SDKHelper.doLoginClipWithPassword(app, "0912345678", "secret", login);
        await(() -> login.done);
        // Queued only after the login has finished, so only the refresh request meets the error.
        server.answer("/authorize/refreshtoken", "500");
        final int[] code = {Integer.MIN_VALUE};

        SDKHelper.refreshToken(app, (resultCode, message, account) -> code[0] = resultCode);
        await(() -> code[0] != Integer.MIN_VALUE);

        // The HTTP error reaches the listener as -404, and the stored refresh token is still the
        // one from the login.
        assertEquals(-404, code[0]);
        assertEquals("rt-new", PreferenceUtil.getRefreshToken(app));
    }

    @Test
    public void autoLoginEndsWhenTheRefreshIsRefused() throws Exception {
        // The profile request is refused with -103 and the refresh with -104; the test expects the
        // refresh's code to end the flow.
        server.answer("/getprofile", envelope(-103, "Expired", null));
        server.answer("/authorize/refreshtoken", envelope(-104, "Refresh token expired", null));
        final int[] code = {Integer.MIN_VALUE};
        final String[] text = new String[1];

        SDKHelper.autoLoginVegaID(app, (resultCode, message, accountObject) -> {
            code[0] = resultCode;
            text[0] = message;
        });
        await(() -> code[0] != Integer.MIN_VALUE);

        assertEquals(-104, code[0]);
        assertTrue(text[0].startsWith("Phiên làm việc hết hạn"));
        // One call to the profile path shows that the profile was not requested again after the
        // refused refresh.
        assertEquals(1, server.callsTo("/getprofile").size());
        assertNull(SDKClipTV.getInstance().mAccount);
    }
}
