/*
 * Runs SDKHelper's account calls against StubServer under Robolectric. The helpers sendOtp,
 * register, login and autoLogin each turn a callback API into a blocking step by waiting until the
 * listener has recorded a result, and they reuse SDKHelperTest.Result for that. Tests share state
 * through the server's accounts map, the tokens in PreferenceUtil and the SDKClipTV account. The
 * OTP always comes from the server's own records. Setting tokenLifetimeMs to -1 during
 * registration leaves an already expired token, so the next authorised call has to refresh it
 * first.
 */
package vn.com.mimenix.cliptvsdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnCheckPhoneExistInVegaIDListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * Sign-in through the login library against the server stand-in (stubs/stubserver), reached at
 * its real host names: register with the OTP that the server issued, find the phone, log in with
 * the password, reset a forgotten password, refresh an expired token (and send a change of password
 * again after it), log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKHelperStubServerTest {

    /**
     * Seeded from the clock and incremented once per test, so each test registers a number that no
     * earlier test in the run has used.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));
    private StubServer server;
    private Application app;
    private String phone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One fixed device id means that every login from these tests counts as the same device in
        // the server's device list.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-stub");
        server = StubServer.start();
        // Set in every setUp because some tests lower the lifetime and the value would otherwise
        // carry over to later tests.
        server.tokenLifetimeMs = 30 * 60_000L;
        SDKClipTV.getInstance().mAccount = null;
        // The prefix 091 keeps these numbers apart from the 093 numbers of the activity test.
        phone = String.format("091%07d", PHONES.incrementAndGet() % 10_000_000);
    }

    /** Asks the server for a registration OTP and returns the one it issued. */
    private String sendOtp() throws InterruptedException {
        // A one-element array lets the anonymous listener store a result that the test thread then
        // polls.
        final String[] done = new String[1];
        SDKHelper.getOtpWithType(app, phone, 1, new OnCancelLoginInSelectedDeviceListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String account, String mess) {
                done[0] = "ok";
            }

            @Override
            public void onFail(int code, String mess) {
                // The failure text carries the code and the message, so the assertEquals below
                // shows why the request failed.
                done[0] = "fail " + code + " " + mess;
            }
        });
        await(() -> done[0] != null);
        assertEquals("ok", done[0]);
        // Reads the code the server recorded for the number, as a user would from an SMS.
        return server.otpFor(phone);
    }

    /**
     * Result.done is set by both onSuccess and onError, so the wait ends on either outcome.
     */
    private SDKHelperTest.Result<SDKAccountObject> register(String otp, String password) throws InterruptedException {
        SDKHelperTest.Result<SDKAccountObject> result = new SDKHelperTest.Result<>();
        SDKHelper.doConfirmOtpToRegister(app, phone, otp, password, result);
        await(() -> result.done);
        return result;
    }

    private SDKHelperTest.Result<SDKAccountObject> login(String password) throws InterruptedException {
        SDKHelperTest.Result<SDKAccountObject> result = new SDKHelperTest.Result<>();
        SDKHelper.doLoginClipWithPassword(app, phone, password, result);
        await(() -> result.done);
        return result;
    }

    private SDKHelperTest.Result<SDKAccountObject> autoLogin() throws InterruptedException {
        SDKHelperTest.Result<SDKAccountObject> result = new SDKHelperTest.Result<>();
        // The three-argument listener is routed into Result.onSuccess so that done is set and the
        // code and account are recorded.
        SDKHelper.autoLoginVegaID(app, (code, mess, account) -> result.onSuccess(code, mess, account));
        await(() -> result.done);
        return result;
    }

    @Test
    public void registerWithTheIssuedOtpThenLogInWithThePassword() throws Exception {
        SDKHelperTest.Result<SDKAccountObject> registered = register(sendOtp(), "pass123");
        assertEquals(0, registered.code);
        assertEquals(phone, registered.value.phone);
        assertNotNull(PreferenceUtil.getAccessToken(app));
        // Registering from device-stub leaves exactly one device entry on the server account.
        assertEquals(1, server.accounts.get(phone).devices.size());

        SDKHelperTest.Result<SDKAccountObject> loggedIn = login("pass123");
        assertEquals(0, loggedIn.code);
        assertEquals(registered.value.mAccountId, SDKClipTV.getInstance().mAccount.mAccountId);
        // A new login on the same device replaces the old session and its token.
        assertNotEquals(registered.value.mAccessToken, PreferenceUtil.getAccessToken(app));
        // Still one entry, which shows that the second login replaced the device session instead
        // of adding one.
        assertEquals(1, server.accounts.get(phone).devices.size());

        assertEquals(-2, login("wrong").code);
    }

    /** Whether the server knows the phone, as the login screen asks before the password. */
    private Boolean exists() throws InterruptedException {
        // Typed as Object because the slot holds a Boolean on success or the Throwable on error;
        // the cast below then throws ClassCastException on an error, which fails the test.
        final Object[] out = new Object[1];
        SDKHelper.checkPhoneExistInVegaID(app, phone, new SDKOnCheckPhoneExistInVegaIDListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                out[0] = throwable;
            }

            @Override
            public void onSuccess(boolean isExistAccount, String id, String mess) {
                out[0] = isExistAccount;
            }
        });
        await(() -> out[0] != null);
        return (Boolean) out[0];
    }

    @Test
    public void theLoginScreenFindsARegisteredPhoneOnly() throws Exception {
        assertFalse(exists());
        assertEquals(0, register(sendOtp(), "pass123").code);
        assertTrue(exists());
    }

    @Test
    public void forgottenPasswordIsResetWithTheOtpOfALoginByPhone() throws Exception {
        assertEquals(0, register(sendOtp(), "old-pass").code);
        final int[] code = {Integer.MIN_VALUE};
        // server.otpFor(phone) is read only after this call reports 0, so the reset uses whatever
        // code the server holds for the number at that point.
        SDKHelper.SDKLoginByPhone(app, phone, (c, mess) -> code[0] = c);
        await(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);

        SDKHelperTest.Result<SDKAccountObject> reset = new SDKHelperTest.Result<>();
        SDKHelper.doConfirmOtpToResetPassword(app, phone, server.otpFor(phone), "new-pass", "new-pass", reset);
        await(() -> reset.done);

        assertEquals(0, reset.code);
        // After the reset the old password is refused with -2 and the new one is accepted.
        assertEquals(-2, login("old-pass").code);
        assertEquals(0, login("new-pass").code);
    }

    @Test
    public void aWrongOtpRegistersNobody() throws Exception {
        String otp = sendOtp();
        // Sends a six-digit code that cannot match: "000000", or "111111" when the issued code
        // happens to be "000000".
        SDKHelperTest.Result<SDKAccountObject> result = register(otp.equals("000000") ? "111111" : "000000", "pass123");
        assertEquals(-3, result.code);
        assertNull(result.value);
        // The failed confirmation leaves no account for the number on the server.
        assertNull(server.accounts.get(phone));
    }

    @Test
    public void anExpiredTokenIsRefreshedThenTheProfileLoads() throws Exception {
        // A negative lifetime makes the tokens issued at registration expired from the start.
        server.tokenLifetimeMs = -1;
        assertEquals(0, register(sendOtp(), "pass123").code);
        String expired = PreferenceUtil.getAccessToken(app);
        // Restored before autoLogin so that the refresh hands out a token that is still valid.
        server.tokenLifetimeMs = 30 * 60_000L;

        SDKHelperTest.Result<SDKAccountObject> result = autoLogin();

        assertEquals(0, result.code);
        assertEquals(phone, result.value.phone);
        // A different stored token shows that the refresh result was saved before the profile
        // loaded.
        assertNotEquals(expired, PreferenceUtil.getAccessToken(app));
    }

    @Test
    public void aChangeOfPasswordWithAnExpiredTokenIsSentAgainOnceTheTokenIsRefreshed() throws Exception {
        server.tokenLifetimeMs = -1;
        assertEquals(0, register(sendOtp(), "pass123").code);
        server.tokenLifetimeMs = 30 * 60_000L;
        SDKHelperTest.Result<String> changed = new SDKHelperTest.Result<>();

        // Sent with the expired token, so a 0 result and the later login with "new-pass" show that
        // the request was sent again after the refresh.
        SDKHelper.changePasswordRequest(app, "pass123", "new-pass", changed);
        await(() -> changed.done);

        assertEquals(0, changed.code);
        assertEquals(0, login("new-pass").code);
    }

    @Test
    public void afterLogoutTheTokenIsRefused() throws Exception {
        assertEquals(0, register(sendOtp(), "pass123").code);
        SDKHelper.doLogout(app);
        // doLogout reports nothing to the caller, so the test waits until the server has dropped
        // the device.
        await(() -> server.accounts.get(phone).devices.isEmpty());

        // The token that was stored before logout no longer passes, and autoLogin reports -102.
        assertEquals(-102, autoLogin().code);
    }
}
