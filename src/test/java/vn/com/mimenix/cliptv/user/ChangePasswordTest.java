/*
 * Robolectric tests run the change-password flow of ManagerAccountActivity against the server held
 * by SignedIn. setUp opens the form, and enterPasswords fills it and presses continue. Each step
 * is followed by waiting until container_home holds the next fragment. The OTP is read from the
 * server's record for the phone, and login signs in through SDKHelper to see which password the
 * server now accepts. Every test starts from a newly registered user and a new activity.
 */
package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Change the password from the account centre; the login library checks the old password,
 * sends an OTP, and changes the password once the OTP is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;
    private ManagerAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is clicked.
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_change_password_button).performClick();
        // The fragment swap can finish after the click returns, so the form is waited for before
        // any test fills it.
        await(() -> current() instanceof ChangePasswordFragment);
    }

    /**
     * Tests compare the type of the fragment in container_home to tell which step of the flow is
     * showing.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    /**
     * The fields are filled in the order old, new, repeated new, and all before the click, because
     * continue reads them when pressed.
     */
    private void enterPasswords(String old, String fresh, String again) {
        ((EditText) activity.findViewById(R.id.et_line1_hide)).setText(old);
        ((EditText) activity.findViewById(R.id.et_line2_hide)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_line3_hide)).setText(again);
        activity.findViewById(R.id.btn_continue).performClick();
    }

    /**
     * The one-element array carries the result out of the anonymous listener, and null means no
     * answer yet, which await polls. onError stores Integer.MIN_VALUE so a failure ends the wait
     * and can never equal the success code 0.
     */
    private int login(String password) throws InterruptedException {
        final Integer[] code = new Integer[1];
        SDKHelper.doLoginClipWithPassword(activity, user.phone, password, new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override public void onStart() { }
            @Override public void onError(Throwable t) { code[0] = Integer.MIN_VALUE; }
            @Override public void onSuccess(int c, String m, SDKAccountObject a) { code[0] = c; }
        });
        await(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void theOtpOfTheServerChangesThePassword() throws Exception {
        enterPasswords(user.password, "newpass1", "newpass1");
        await(() -> current() instanceof ConfirmOTPChangePasswordFragment);
        // The server can record the OTP after the confirm fragment appears, so it gets its own
        // wait before it is read.
        await(() -> user.server.otpFor(user.phone) != null);

        // the fourth digit submits by itself
        ((EditText) activity.findViewById(R.id.et_otp_hide)).setText(user.server.otpFor(user.phone));

        await(() -> current() instanceof LogoutOtherDeviceAfterChangePasswordFragment);
        // A code of 0 is success, so the new password is accepted and the old one is refused.
        assertEquals(0, login("newpass1"));
        assertTrue(login(user.password) != 0);
    }

    @Test
    public void afterTheChangeTheOtherDevicesCanBeLoggedOut() throws Exception {
        enterPasswords(user.password, "newpass1", "newpass1");
        await(() -> current() instanceof ConfirmOTPChangePasswordFragment && user.server.otpFor(user.phone) != null);
        ((EditText) activity.findViewById(R.id.et_otp_hide)).setText(user.server.otpFor(user.phone));
        await(() -> current() instanceof LogoutOtherDeviceAfterChangePasswordFragment);
        // the new password signs in on another device; this one keeps its session
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        assertEquals(0, login("newpass1"));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-stub");
        assertEquals(0, login("newpass1"));
        assertEquals(2, user.serverAccount().devices.size());

        // Logging out the other devices finishes the activity and leaves only device-stub on the
        // server.
        activity.findViewById(R.id.btn_logout_other_device).performClick();
        await(() -> activity.isFinishing());
        assertEquals(1, user.serverAccount().devices.size());
        assertNotNull(user.serverAccount().devices.get("device-stub"));
    }

    @Test
    public void mismatchedNewPasswordsStayOnTheForm() throws Exception {
        enterPasswords(user.password, "newpass1", "newpass2");
        // A mismatch shows a dialog while the form stays up, and the old password still signs in.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(current() instanceof ChangePasswordFragment);
        assertEquals(0, login(user.password));
    }

    @Test
    public void aWrongOtpLeavesThePasswordAlone() throws Exception {
        enterPasswords(user.password, "newpass1", "newpass1");
        await(() -> current() instanceof ConfirmOTPChangePasswordFragment);
        await(() -> user.server.otpFor(user.phone) != null);
        // The wrong code always differs from the real one: if the server's OTP is "0000" it types
        // "1111", otherwise "0000".
        String wrong = user.server.otpFor(user.phone).equals("0000") ? "1111" : "0000";

        ((EditText) activity.findViewById(R.id.et_otp_hide)).setText(wrong);

        // the library's refusal comes back as a popup message
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current() instanceof ConfirmOTPChangePasswordFragment);
        assertEquals(0, login(user.password));
    }
}
