package vn.com.mimenix.cliptvsdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.envelope;

import android.app.Application;
import android.provider.Settings;

import com.vn.fa.base.util.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

import vn.com.mimenix.cliptvsdk.FakeIdServer;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.cliptvsdk.util.SDKUtils;

/**
 * The login library's headless calls against a stand-in of its account server: what a login
 * answer leaves in the session (SDKClipTV and the saved tokens), the refresh of an expired token,
 * and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SDKHelperTest {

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
        server.answer("/authorize/salt/", envelope(0, "ok", "s4lt"));
    }

    @After
    public void tearDown() {
        server.stop();
        SDKClipTV.getInstance().mAccount = null;
    }

    @Test
    public void loginWithPasswordKeepsTheSessionOfTheAnswer() throws Exception {
        answerSalt();
        server.answer("/authorize/login/", envelope(0, "Welcome", ACCOUNT));
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doLoginClipWithPassword(app, "0912345678", "secret", result);
        await(() -> result.done);

        assertEquals(0, result.code);
        assertEquals("42", result.value.mAccountId);
        assertEquals("42", SDKClipTV.getInstance().mAccount.mAccountId);
        assertEquals("at-new", PreferenceUtil.getAccessToken(app));
        assertEquals("rt-new", PreferenceUtil.getRefreshToken(app));
        assertEquals("0912345678", PreferenceUtil.getPhoneNumber(app));
        assertEquals("42", PreferenceUtil.getAccountInformation(app).mAccountId);
        // The login is signed with the salt that the first call returned.
        Map<String, String> form = server.callsTo("/authorize/login/").get(0).form;
        String data = SDKUtils.getData(app, "0912345678|" + SDKUtils.MD5("secret"), false) + "|s4lt";
        assertEquals(SDKUtils.getSign(app, data, form.get("request_time")), form.get("sign"));
        assertEquals(SDKUtils.getData(app, "0912345678|" + SDKUtils.MD5("secret"), true), form.get("data"));
    }

    @Test
    public void refusedLoginLeavesNoSession() throws Exception {
        answerSalt();
        server.answer("/authorize/login/", envelope(-2, "Wrong password", null));
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doLoginClipWithPassword(app, "0912345678", "bad", result);
        await(() -> result.done);

        assertEquals(-2, result.code);
        assertEquals("Wrong password", result.message);
        assertNull(result.value);
        assertNull(SDKClipTV.getInstance().mAccount);
        assertEquals("", PreferenceUtil.getAccessToken(app));
    }

    @Test
    public void saltFailureEndsTheLoginInOnError() throws Exception {
        server.answer("/authorize/salt/", "500");
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doLoginClipWithPassword(app, "0912345678", "secret", result);
        await(() -> result.done);

        assertNotNull(result.error);
        assertTrue(server.callsTo("/authorize/login/").isEmpty());
        assertNull(SDKClipTV.getInstance().mAccount);
    }

    @Test
    public void otpToRegisterSignsInTheNewAccount() throws Exception {
        answerSalt();
        server.answer("/VerifyOtpReg", envelope(0, "Registered", ACCOUNT));
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doConfirmOtpToRegister(app, "0912345678", "123456", "secret", result);
        await(() -> result.done);

        assertEquals(0, result.code);
        assertEquals("at-new", PreferenceUtil.getAccessToken(app));
        assertEquals("42", SDKClipTV.getInstance().mAccount.mAccountId);
        Map<String, String> form = server.callsTo("/VerifyOtpReg").get(0).form;
        assertEquals(SDKUtils.getData(app, "0912345678|123456|" + SDKUtils.MD5("secret"), true), form.get("data"));
    }

    @Test
    public void wrongOtpToResetPasswordKeepsTheOldSession() throws Exception {
        answerSalt();
        PreferenceUtil.saveAccessToken(app, "at-old");
        server.answer("/ResetPwd", envelope(-5, "Wrong OTP", null));
        Result<SDKAccountObject> result = new Result<>();

        SDKHelper.doConfirmOtpToResetPassword(app, "0912345678", "000000", "new", "new", result);
        await(() -> result.done);

        assertEquals(-5, result.code);
        assertNull(result.value);
        assertEquals("at-old", PreferenceUtil.getAccessToken(app));
    }

    @Test
    public void refreshTokenSendsTheSavedRefreshTokenAndStoresTheNewOnes() throws Exception {
        PreferenceUtil.saveRefreshToken(app, "rt-old");
        server.answer("/authorize/refreshtoken", envelope(0, "ok", ACCOUNT));
        final int[] code = {Integer.MIN_VALUE};

        SDKHelper.refreshToken(app, (resultCode, message, account) -> code[0] = resultCode);
        await(() -> code[0] != Integer.MIN_VALUE);

        assertEquals(0, code[0]);
        assertEquals("rt-old", server.callsTo("/authorize/refreshtoken").get(0).form.get("refresh_token"));
        assertEquals("at-new", PreferenceUtil.getAccessToken(app));
        assertEquals("rt-new", PreferenceUtil.getRefreshToken(app));
    }

    @Test
    public void refreshTokenErrorKeepsTheTokens() throws Exception {
        PreferenceUtil.saveRefreshToken(app, "rt-old");
        server.answer("/authorize/refreshtoken", "500");
        final int[] code = {Integer.MIN_VALUE};

        SDKHelper.refreshToken(app, (resultCode, message, account) -> code[0] = resultCode);
        await(() -> code[0] != Integer.MIN_VALUE);

        assertEquals(-404, code[0]);
        assertEquals("rt-old", PreferenceUtil.getRefreshToken(app));
    }

    @Test
    public void autoLoginRefreshesAnExpiredTokenAndTriesAgain() throws Exception {
        PreferenceUtil.saveAccessToken(app, "at-old");
        PreferenceUtil.saveRefreshToken(app, "rt-old");
        server.answer("/getprofile", envelope(-103, "Expired", null))
                .answer("/getprofile", envelope(0, "ok", "{\"accountid\":\"42\"}"));
        server.answer("/authorize/refreshtoken", envelope(0, "ok", ACCOUNT));
        final SDKAccountObject[] account = new SDKAccountObject[1];
        final int[] code = {Integer.MIN_VALUE};

        SDKHelper.autoLoginVegaID(app, (resultCode, message, accountObject) -> {
            code[0] = resultCode;
            account[0] = accountObject;
        });
        await(() -> code[0] != Integer.MIN_VALUE);

        assertEquals(0, code[0]);
        assertEquals("at-old", server.callsTo("/getprofile").get(0).form.get("access_token"));
        assertEquals("at-new", server.callsTo("/getprofile").get(1).form.get("access_token"));
        // The profile answer carries no tokens: the saved ones are put into the account.
        assertEquals("at-new", account[0].mAccessToken);
        assertEquals("rt-new", account[0].mRefreshToken);
        assertEquals("42", SDKClipTV.getInstance().mAccount.mAccountId);
    }

    @Test
    public void autoLoginEndsWhenTheRefreshIsRefused() throws Exception {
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
        assertEquals(1, server.callsTo("/getprofile").size());
        assertNull(SDKClipTV.getInstance().mAccount);
    }

    @Test
    public void changePasswordRetriesOnceTheTokenIsRefreshed() throws Exception {
        server.answer("/changepwd", envelope(-103, "Expired", null))
                .answer("/changepwd", envelope(0, "Changed", null));
        server.answer("/authorize/refreshtoken", envelope(0, "ok", ACCOUNT));
        Result<String> result = new Result<>();

        SDKHelper.changePasswordRequest(app, "old", "new", result);
        await(() -> result.done);

        assertEquals(0, result.code);
        assertEquals("Changed", result.message);
        assertEquals(2, server.callsTo("/changepwd").size());
        assertEquals("at-new", server.callsTo("/changepwd").get(1).form.get("access_token"));
    }

    @Test
    public void clearDataSDKEndsTheSession() throws Exception {
        answerSalt();
        server.answer("/authorize/login/", envelope(0, "Welcome", ACCOUNT));
        Result<SDKAccountObject> result = new Result<>();
        SDKHelper.doLoginClipWithPassword(app, "0912345678", "secret", result);
        await(() -> result.done);
        SharedPrefsUtils.setIntegerPreference(app, "USE_3G", 1);

        SDKHelper.clearDataSDK(app);

        assertNull(SDKClipTV.getInstance().mAccount);
        assertEquals("", PreferenceUtil.getAccessToken(app));
        assertEquals("", PreferenceUtil.getRefreshToken(app));
        assertEquals("", PreferenceUtil.getPhoneNumber(app));
        assertNull(PreferenceUtil.getAccountInformation(app));
        assertEquals(0, SharedPrefsUtils.getIntegerPreference(app, "USE_3G", -1));
    }
}
