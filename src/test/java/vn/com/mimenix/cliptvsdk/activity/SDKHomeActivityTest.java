/*
 * Drives the library's login activity end to end under Robolectric against StubServer. Each test
 * starts a server, clears the shared SDKClipTV account and takes a fresh phone number. showLogin
 * clicks the example host's button and builds SDKHomeActivity from the Intent that click started.
 * toOtpStep fills the phone field and waits until the container holds SDKConfirmLoginFragment, and
 * enterOtp types the code and waits for the host's listener to run. The assertions then read the
 * host's fields, the shared account, the stored access token and the server's account records.
 */
package vn.com.mimenix.cliptvsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.example.LoginExampleActivity;
import vn.com.mimenix.cliptvsdk.fragment.SDKConfirmLoginFragment;
import vn.com.mimenix.cliptvsdk.fragment.SDKLoginFragment;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * The login library's own screen against the server stand-in: its example host calls
 * SDKHelper.showLogin, the phone step gets an OTP, the OTP step signs in and hands the account to
 * the host's listener; a wrong OTP shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDKHomeActivityTest {

    /**
     * Seeded from System.nanoTime and incremented once per test, so each test in a run gets a
     * different number and separate runs are likely to start from different values.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));
    private StubServer server;
    private String phone;
    private LoginExampleActivity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID is needed because the sign-in test checks that the server lists
        // "device-sdk" among the account's devices.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-sdk");
        server = StubServer.start();
        // The SDKClipTV singleton outlives a single test, so it is cleared here for the wrong-OTP
        // test to assert that no account was set.
        SDKClipTV.getInstance().mAccount = null;
        // The modulo keeps the counter to at most seven digits, so a counter of 1234567 gives
        // "0931234567".
        phone = String.format("093%07d", PHONES.incrementAndGet() % 10_000_000);
    }

    /** The host's part (the library's example) opens the library's login screen. */
    private SDKHomeActivity showLogin() {
        host = Robolectric.buildActivity(LoginExampleActivity.class).setup().get();
        host.login.performClick();
        // Robolectric records the started Intent instead of launching it, so the test builds
        // SDKHomeActivity itself from that Intent, which keeps any extras the host put in it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKHomeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SDKHomeActivity.class, started).setup().get();
    }

    /** The phone step: the server issues an OTP for the number and the OTP step opens. */
    private SDKHomeActivity toOtpStep() throws Exception {
        SDKHomeActivity activity = showLogin();
        assertTrue(current(activity) instanceof SDKLoginFragment);
        StartHost.draw(activity, new File("target/screens/sdk-login-phone.png"));
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText(phone);
        activity.findViewById(R.id.btn_continue).performClick();
        // The continue click sends the OTP request asynchronously, so await polls until the
        // fragment swap has happened.
        await(() -> current(activity) instanceof SDKConfirmLoginFragment);
        // The confirm step receives the phone under the "mobile" argument, and the next line shows
        // that the server has issued an OTP for it.
        assertEquals(phone, current(activity).getArguments().getString("mobile"));
        assertTrue(server.otpFor(phone) != null);
        return activity;
    }

    private void enterOtp(SDKHomeActivity activity, String otp) throws Exception {
        ((EditText) activity.findViewById(R.id.et_otp)).setText(otp);
        current(activity).getView().findViewById(R.id.btn_continue).performClick();
        // The host's code starts at Integer.MIN_VALUE, so any listener call, success or failure,
        // ends the wait.
        await(() -> host.code != Integer.MIN_VALUE);
    }

    @Test
    public void theRightOtpSignsTheNumberInAndHandsTheAccountToTheHost() throws Exception {
        SDKHomeActivity activity = toOtpStep();
        // Advances the main looper by 400 ms so that delayed main-thread work runs before the OTP
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        StartHost.draw(activity, new File("target/screens/sdk-login-otp.png"));

        enterOtp(activity, server.otpFor(phone));

        assertEquals(0, host.code);
        assertEquals(phone, host.account.phone);
        // assertSame checks that the host got the very object stored in SDKClipTV, not an equal
        // copy.
        assertSame(host.account, SDKClipTV.getInstance().mAccount);
        assertEquals(host.account.mAccessToken, PreferenceUtil.getAccessToken(activity));
        assertTrue(server.accounts.get(phone).devices.containsKey("device-sdk"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOtpShowsTheServersMessageAndSignsNobodyIn() throws Exception {
        SDKHomeActivity activity = toOtpStep();
        // Adds one to the issued code and wraps it with %04d, so "0999" becomes "1000" and "9999"
        // becomes "0000"; the guess always differs from the real code and keeps four digits.
        String wrong = String.format("%04d", (Integer.parseInt(server.otpFor(phone)) + 1) % 10_000);

        enterOtp(activity, wrong);

        assertEquals(-3, host.code);
        assertEquals("Mã OTP không đúng", host.result.getText().toString());
        // The server's message reaches both the host's TextView, through the listener, and a
        // toast.
        assertEquals("Mã OTP không đúng", ShadowToast.getTextOfLatestToast());
        assertNull(host.account);
        assertNull(SDKClipTV.getInstance().mAccount);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPhoneThatIsNoNumberStaysOnThePhoneStep() throws Exception {
        SDKHomeActivity activity = showLogin();

        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("12ab");
        activity.findViewById(R.id.btn_continue).performClick();
        // No request is expected here, so idling the main looper is enough and no await is needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof SDKLoginFragment);
        // The server holds no OTP for the text, which shows that no request reached it.
        assertNull(server.otpFor("12ab"));
    }

    /**
     * The container holds whichever step fragment is currently shown.
     */
    private static Fragment current(SDKHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
