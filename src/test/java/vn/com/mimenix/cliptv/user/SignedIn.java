package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.auth.ConfirmOTPConfirmCreatePasswordFragment;
import vn.com.mimenix.cliptv.auth.CreatePasswordFragment;
import vn.com.mimenix.cliptv.auth.InputPasswordFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * A user signed in through the login library against the server stand-in, as the sign-in screens
 * leave the app: ClipApplication.accountSDK and account set.
 */
public final class SignedIn {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    public final StubServer server;
    public final String phone;
    public final String password = "pass123";

    private SignedIn(StubServer server, String phone) {
        this.server = server;
        this.phone = phone;
    }

    public static SignedIn register(Application app) throws Exception {
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it
        // off, and its re-enable was posted to that test's main looper.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-stub");
        // the splash keeps the screen's size, which the lists' rows are sized by (base.SizeUtils)
        ClipApplication.getInstance().setWidthScreen(app.getResources().getDisplayMetrics().widthPixels);
        ClipApplication.getInstance().setHeightScreen(app.getResources().getDisplayMetrics().heightPixels);
        StubServer server = StubServer.start();
        String phone = String.format("092%07d", PHONES.incrementAndGet() % 10_000_000);
        final String[] sent = new String[1];
        SDKHelper.getOtpWithType(app, phone, 1, new OnCancelLoginInSelectedDeviceListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(String account, String mess) { sent[0] = "ok"; }
            @Override public void onFail(int code, String mess) { sent[0] = "fail " + code; }
        });
        await(() -> sent[0] != null);
        assertEquals("ok", sent[0]);
        final Object[] out = new Object[2];
        SDKHelper.doConfirmOtpToRegister(app, phone, server.otpFor(phone), "pass123", new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override public void onStart() { }
            @Override public void onError(Throwable t) { out[0] = -1; }
            @Override public void onSuccess(int code, String message, SDKAccountObject a) { out[1] = a; out[0] = code; }
        });
        await(() -> out[0] != null);
        assertEquals(0, out[0]);
        ClipApplication.accountSDK = (SDKAccountObject) out[1];
        Account account = new Account();
        account.setPhone(phone);
        ClipApplication.account = account;
        return new SignedIn(server, phone);
    }

    /**
     * Signs a new number up on the sign-in screens as a person does (number, consent, the password
     * twice, the OTP that the server sent) and waits until the app starts Home.
     */
    public static SignedIn signUpOnTheScreens(AuthActivity auth) throws Exception {
        SignedIn user = new SignedIn(StubServer.start(), String.format("093%07d", PHONES.incrementAndGet() % 10_000_000));
        if (Settings.Secure.getString(auth.getContentResolver(), Settings.Secure.ANDROID_ID) == null) { // a device has one: the login library sends it
            Settings.Secure.putString(auth.getContentResolver(), Settings.Secure.ANDROID_ID, "device-stub");
        }
        user.enterNumber(auth);
        assertTrue(StartHost.until(() -> auth.getCurrentFragment() instanceof CreatePasswordFragment));
        View form = auth.getCurrentFragment().getView();
        ((EditText) form.findViewById(R.id.et_line1_hide)).setText(user.password);
        ((EditText) form.findViewById(R.id.et_line2_hide)).setText(user.password);
        form.findViewById(R.id.btn_continue).performClick();
        assertTrue(StartHost.until(() -> auth.getCurrentFragment() instanceof ConfirmOTPConfirmCreatePasswordFragment && user.server.otpFor(user.phone) != null));
        View otp = auth.getCurrentFragment().getView();
        ((EditText) otp.findViewById(R.id.et_otp_hide)).setText(user.server.otpFor(user.phone)); // the fourth digit submits it
        assertTrue(StartHost.until(() -> shadowOf(auth).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(auth).peekNextStartedActivity().getComponent().getClassName());
        return user;
    }

    private void enterNumber(AuthActivity auth) {
        View login = auth.getCurrentFragment().getView();
        EditText number = login.findViewById(R.id.et_input_phone);
        number.setText(phone.substring(1, 2)); // the field puts the leading 0 itself
        number.append(phone.substring(2));
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnContinue).performClick();
    }

    /**
     * Signs the user in again as a person does on the sign-in screens (number, consent, password),
     * so that the app itself sets what it keeps of the sign-in; returns the Home that it starts.
     */
    public Intent signInOnTheScreens() throws Exception {
        ClipApplication.accountSDK = null;
        ClipApplication.account = null;
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        enterNumber(auth);
        assertTrue(StartHost.until(() -> auth.getCurrentFragment() instanceof InputPasswordFragment));
        View form = auth.getCurrentFragment().getView();
        ((EditText) form.findViewById(R.id.et_line1_hide)).setText(password);
        form.findViewById(R.id.btn_continue).performClick();
        Intent[] home = new Intent[1];
        assertTrue(StartHost.until(() -> (home[0] = shadowOf(auth).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        return home[0];
    }

    public StubServer.Account serverAccount() {
        return server.accounts.get(phone);
    }

}
