/*
 * Each test registers a fresh user, clears the account library's signed-in account and starts
 * AccountExampleActivity. Clicking one of its buttons starts VegaIDActivityHome, which opened()
 * picks up from the shadow and builds for real. Network answers arrive asynchronously, so the
 * tests either wait with await for a condition or call settle. The login tests fill the phone and
 * password fields. The account test signs in through the app first, adds a package on the server
 * account, walks the three ViewPager tabs and saves a picture of each screen.
 */
package vn.com.mimenix.clipvn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.example.AccountExampleActivity;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * The account library's own screens as its example host opens them (SDKHelper.initContext,
 * showLogin, showAccountInfo), against the server stand-in: the login screen signs a user in and
 * refuses a wrong password; the account screens show the details, recharge history and devices of
 * a user signed in through the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VegaIDActivityHomeTest {

    /**
     * Registered anew in each setUp, so every test has its own phone, password and server-side
     * account.
     */
    private SignedIn user;
    private AccountExampleActivity example;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        user = SignedIn.register(app);
        // Cleared before the example starts, so a test sees only its own sign-in.
        NativeVegaID.getInstance().mAccount = null;
        example = Robolectric.buildActivity(AccountExampleActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Signed out again: the libraries' and the app's state outlives the test.
        NativeVegaID.getInstance().mAccount = null;
        ClipApplication.accountSDK = null;
        ClipApplication.account = null;
        TestSupport.resetPicasso();
    }

    /**
     * Checks that the click started VegaIDActivityHome and builds it from that very Intent, so
     * whatever the library put in the Intent reaches the screen.
     */
    private VegaIDActivityHome opened() {
        Intent started = shadowOf(example).getNextStartedActivity();
        assertEquals(VegaIDActivityHome.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VegaIDActivityHome.class, started).setup().get();
    }

    /**
     * Ten rounds of 200 ms looper time plus 50 ms real sleep: 2 s of posted work in all, with half
     * a second for other threads to post their results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private VegaIDActivityHome logIn(String password) throws Exception {
        example.login.performClick();
        VegaIDActivityHome login = opened();
        ((EditText) login.findViewById(R.id.et_username)).setText(user.phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        return login;
    }

    @Test
    public void loginScreenSignsInAndHandsTheAccountToTheHost() throws Exception {
        VegaIDActivityHome login = logIn(user.password);
        StartHost.draw(login, new File("target/screens/account-login.png"));

        login.findViewById(R.id.btn_login).performClick();
        // Waits until the library has stored the account; the checks below depend on it.
        await(() -> NativeVegaID.getInstance().mAccount != null);

        assertEquals(user.phone, NativeVegaID.getInstance().mAccount.mMobile);
        assertEquals("Đã đăng nhập: " + user.phone, example.result.getText().toString());
        // The remembered token must match one of the server's device sessions for this user, which
        // shows the saved token came from this login.
        String token = PreferenceUtil.getRememberAccessToken(login);
        assertTrue(user.serverAccount().devices.values().stream().anyMatch(s -> s.accessToken.equals(token)));
        // The login screen closes itself after handing the account over.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginScreenRefusesAWrongPassword() throws Exception {
        // The prefix makes the password differ from the real one, whatever password was
        // registered.
        VegaIDActivityHome login = logIn("wrong-" + user.password);

        login.findViewById(R.id.btn_login).performClick();
        // Waits for any toast; the next line then checks that it is the wrong-login message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Sai tên đăng nhập hoặc mật khẩu"));
        assertNull(NativeVegaID.getInstance().mAccount);
        // The host's callback never ran, so the result text stays empty.
        assertEquals("", example.result.getText().toString());
    }

    @Test
    public void accountScreensShowTheDetailsHistoryAndDevicesOfTheSignedInUser() throws Exception {
        // Signed in on the app's screens, which hand the account library the account and its
        // token; the account holds a package.
        user.signInOnTheScreens();
        // The package expires 20 days from now: 20 × 86,400,000 ms = 1,728,000,000 ms added to the
        // current time.
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 20 * 86_400_000L);

        example.account.performClick();
        VegaIDActivityHome account = opened();
        settle();
        StartHost.draw(account, new File("target/screens/account-detail.png"));
        // The phone is shown masked: seven stars, then the phone from index 7 on, so a ten-digit
        // phone shows its last three digits.
        assertEquals("*******" + user.phone.substring(7), ((TextView) account.findViewById(R.id.user_detail_phone)).getText().toString());
        // With no identity card on the account, the field shows the not-updated string.
        assertEquals(account.getString(R.string.sdkui_not_updated), ((TextView) account.findViewById(R.id.tv_identity_card)).getText().toString());

        // The pager is found by walking the view tree from the decor view.
        ViewPager tabs = pager(account.getWindow().getDecorView());
        // false skips the scroll animation, so the page changes at once and only its data needs
        // settling.
        tabs.setCurrentItem(1, false);
        settle();
        StartHost.draw(account, new File("target/screens/account-history.png"));
        String history = StartHost.describe(account);
        // history is passed as the failure message, so a failed check prints the screen's text.
        assertTrue(history, history.contains("Mua Gói VIP"));

        tabs.setCurrentItem(2, false);
        settle();
        StartHost.draw(account, new File("target/screens/account-devices.png"));
        assertTrue(StartHost.describe(account).contains(account.getString(R.string.devices_label)));
        // Exactly three tabs: details, history and devices.
        assertEquals(3, tabs.getAdapter().getCount());
    }

    /**
     * Depth-first search; returns the first ViewPager met, or null when the tree holds none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
