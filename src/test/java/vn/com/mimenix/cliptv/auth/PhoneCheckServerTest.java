package vn.com.mimenix.cliptv.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.home.HomeActivity;

/**
 * Sign-up against the server stand-in, as a person does it on the screens: a number the account
 * server doesn't know goes on to create a password, then to the OTP that the server sent, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckServerTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void unknownNumberSignsUpThroughTheScreens() throws Exception {
        StubServer server = StubServer.start();
        // A phone has an Android id; the account server's calls send it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-signup");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View otp = toTheOtpScreen(auth, "0987000111");
        String code = codeSent(server, "0987000111");
        // The fourth digit confirms by itself; the confirm button is then enabled too.
        type(otp, R.id.et_otp_hide, code);
        assertTrue(otp.findViewById(R.id.btn_confirm_otp).isEnabled());

        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(auth).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aPastedCodeShowsInAllFourBoxes() throws Exception {
        StubServer server = StubServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-signup");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View otp = toTheOtpScreen(auth, "0987000112");
        String code = codeSent(server, "0987000112");
        // The code from the message pasted at once, not typed key by key.
        EditText field = shown(otp, R.id.et_otp_hide);
        field.requestFocus();
        field.setText(code);
        int[] boxes = {R.id.et_num_one, R.id.et_num_two, R.id.et_num_three, R.id.et_num_four};
        for (int i = 0; i < 4; i++) {
            assertEquals(code.substring(i, i + 1), ((TextView) otp.findViewById(boxes[i])).getText().toString());
        }
    }

    /** From the sign-in screen: a number the server doesn't know, its new password, then the OTP screen. */
    private static View toTheOtpScreen(AuthActivity auth, String phone) throws Exception {
        View login = auth.getCurrentFragment().getView();
        type(login, R.id.et_input_phone, phone);
        click(login, R.id.checkbox);
        click(login, R.id.btnContinue);

        View form = waitFor(auth, CreatePasswordFragment.class).getView();
        type(form, R.id.et_line1_hide, "abc123");
        type(form, R.id.et_line2_hide, "abc123");
        click(form, R.id.btn_continue);
        return waitFor(auth, ConfirmOTPConfirmCreatePasswordFragment.class).getView();
    }

    /** The code the server sent to the phone, once it has sent one. */
    private static String codeSent(StubServer server, String phone) throws Exception {
        String code = server.otpFor(phone);
        for (int i = 0; i < 100 && code == null; i++) {
            Thread.sleep(100);
            code = server.otpFor(phone);
        }
        return code;
    }

    /** Types into a field that a person can see, one key at a time. */
    private static void type(View screen, int id, String text) {
        EditText field = shown(screen, id);
        assertTrue(field.getHint().length() > 0);
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View screen, int id) {
        View control = shown(screen, id);
        assertTrue(control.isEnabled());
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T shown(View screen, int id) {
        T view = screen.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    private static Fragment waitFor(AuthActivity auth, Class<? extends Fragment> screen) throws InterruptedException {
        Fragment shown = auth.getCurrentFragment();
        for (int i = 0; i < 100 && !screen.isInstance(shown); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = auth.getCurrentFragment();
        }
        assertTrue(String.valueOf(shown), screen.isInstance(shown));
        return shown;
    }
}
