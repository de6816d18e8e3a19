package vn.com.mimenix.cliptv.auth.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.api.retrofitqnet.RetrofitQnetClient;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import com.vn.fa.base.util.SharedPrefsUtils;

/**
 * Social and carrier sign-in from the sign-in screen against the server stand-in: a Facebook
 * sign-in (Facebook's login answer stands in for Facebook's own screen) and a carrier sign-on (the
 * carrier's page answered as its user would) each sign a user in and open Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private StubServer server;
    private AuthActivity auth;
    private LoginFragment login;
    private ActivityController<HomeActivity> home;

    @Before
    public void openSignIn() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-social");
        server = StubServer.start();
        // The SSO host's Retrofit clients are kept for the process; one built by an earlier test
        // keeps the proxy selector of that time (a FakeIdServer's, gone now).
        Field clients = RetrofitQnetClient.class.getDeclaredField("clients");
        clients.setAccessible(true);
        ((Map<?, ?>) clients.get(null)).clear();
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login = (LoginFragment) auth.getCurrentFragment();
        // As the start leaves it: the splash hands the account library its context.
        vn.com.mimenix.clipvn.home.SDKHelper.initContext(auth);
        login.getView().findViewById(R.id.checkbox).performClick();
    }

    @After
    public void signOut() throws Exception {
        if (home != null) home.pause().stop().destroy(); // its screens drop the requests still running
        // Signed out again: the libraries' and the app's state outlives the test.
        vn.com.mimenix.clipvn.NativeVegaID.getInstance().mAccount = null;
        ClipApplication.accountSDK = null;
        ClipApplication.account = null;
        TestSupport.resetPicasso();
    }

    /** Waits for the app to open Home and returns what it stored as the signed-in user. */
    private SDKAccountObject reachesHome() throws InterruptedException {
        // Three or four requests in a row (a loaded machine may take a while): a longer bound than await's.
        Intent home = null;
        for (long end = System.currentTimeMillis() + 30_000; home == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Home not opened");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(auth).getNextStartedActivity();
            if (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) home = next;
        }
        assertNotNull(ClipApplication.account);
        this.home = Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(this.home.get().isFinishing());
        return new Gson().fromJson(SharedPrefsUtils.getStringPreference(auth, "vega_user"), SDKAccountObject.class);
    }

    @Test
    public void aFacebookSignInSignsTheFacebookUserInAndOpensHome() throws Exception {
        String facebookId = "fb" + System.nanoTime();
        String token = server.facebookToken(facebookId, "Nguyễn Văn Nam");

        login.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, facebookAnswer(token, facebookId));

        SDKAccountObject user = reachesHome();
        StubServer.Account account = server.accounts.get("facebook:" + facebookId);
        assertEquals(account.id, user.mAccountId);
        assertEquals("Nguyễn Văn Nam", user.mName);
        assertTrue(account.devices.containsKey("device-social"));
        assertEquals(account.id, ClipApplication.account.getAccountId());
    }

    @Test
    public void aCarrierSignOnSignsThePhoneInAndOpensHome() throws Exception {
        String phone = String.format("090%07d", System.nanoTime() % 10_000_000);

        login.getView().findViewById(R.id.btn_mbf).performClick();
        Intent started = shadowOf(auth).getNextStartedActivity();
        LoginSSOActivity sso = Robolectric.buildActivity(LoginSSOActivity.class, started).setup().get();
        // The carrier's page, as its user fills it in: it redirects back to the app with a code.
        HttpURLConnection page = (HttpURLConnection) new URL(sso.authorizeUrl() + "&msisdn=" + phone).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        assertTrue(sso.onRedirect(page.getHeaderField("Location")));
        login.onActivityResult(500, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());

        SDKAccountObject user = reachesHome();
        StubServer.Account account = server.accounts.get(phone);
        assertEquals(account.id, user.mAccountId);
        assertEquals(phone, ClipApplication.account.getPhone());
        assertTrue(account.devices.values().stream().anyMatch(s -> s.accessToken.equals(user.mAccessToken)));
    }

    @Test
    public void aFingerprintTurnedOnInTheAccountCentreSignsTheUserIn() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        user.signInOnTheScreens();
        // The phone has a fingerprint set up, which the account centre asks for first.
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        ActivityController<ManagerAccountActivity> centre = Robolectric.buildActivity(ManagerAccountActivity.class).setup();
        try {
            View toggle = centre.get().findViewById(R.id.switchFingerprint);
            toggle.performClick();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            assertTrue(StartHost.until(() -> SharedPrefsUtils.getBooleanPreference(auth, "KEY_BIOMETRIC", false)));
            assertNotNull(user.serverAccount().biometricToken);
            assertEquals("Bạn đã kích hoạt thành công đăng nhập bằng sinh trắc học", text(ShadowDialog.getLatestDialog(), R.id.description));

            login.getView().findViewById(R.id.btn_biometric).performClick();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            assertEquals(user.serverAccount().id, reachesHome().mAccountId);

            // Turned off again, the login screen tells how to turn it on.
            toggle.performClick();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            assertTrue(StartHost.until(() -> !SharedPrefsUtils.getBooleanPreference(auth, "KEY_BIOMETRIC", true)));
            assertNull(user.serverAccount().biometricToken);
            login.getView().findViewById(R.id.btn_biometric).performClick();
            assertTrue(text(ShadowDialog.getLatestDialog(), R.id.description).startsWith("Bạn chưa cài đặt xác thực bằng sinh trắc học"));
        } finally {
            TestSupport.close(centre);
        }
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * What Facebook's login activity hands back for a granted login: its result (a token of the
     * user) in the intent, as LoginManager reads it.
     */
    private static Intent facebookAnswer(String token, String facebookId) throws Exception {
        Set<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Constructor<?> newRequest = requestClass.getDeclaredConstructor(LoginBehavior.class, Set.class, DefaultAudience.class, String.class, String.class, String.class);
        newRequest.setAccessible(true);
        Object request = newRequest.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, permissions, DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), facebookId, permissions, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        result.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
    }
}
