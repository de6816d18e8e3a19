/*
 * Each test starts from a fresh AuthActivity whose first screen, checked in the @Before method, is
 * LoginFragment. The tests work its view by id, clicking controls and reading the enabled state,
 * the latest dialog or toast, and the next started activity. The trial test instead builds its own
 * AuthActivity with the trial extra and talks to StubServer.
 */
package vn.com.mimenix.cliptv.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.auth.mobi.LoginFragment;
import vn.com.mimenix.cliptv.auth.mobi.LoginSSOActivity;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;

/**
 * The sign-in screen asks for a phone number and for consent before any login;
 * fingerprint login needs a login saved earlier.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }
    private AuthActivity auth;
    private View login;

    @Before
    public void openSignIn() {
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Idling the main looper lets the fragment transaction commit before the current fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.getCurrentFragment() instanceof LoginFragment);
        login = auth.getCurrentFragment().getView();
    }

    @Test
    public void phoneGetsLeadingZeroAndContinueNeedsConsent() {
        EditText phone = login.findViewById(R.id.et_input_phone);
        View next = login.findViewById(R.id.btnContinue);

        phone.setText("");
        // Typing 9 and then 12345678 gives 0912345678: the field adds the leading zero, making ten
        // digits.
        phone.setText("9");
        phone.append("12345678");
        assertEquals("0912345678", phone.getText().toString());
        // A full number alone leaves Continue disabled until the consent box is ticked.
        assertFalse(next.isEnabled());

        login.findViewById(R.id.checkbox).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
        assertTrue(next.isEnabled());
    }

    @Test
    public void trialSignInOffersTheTrialToANewNumberAndGoesOn() throws Exception {
        StubServer.start();
        Intent trial = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("BUNDLE_LOGIN_IS_TRIAL", true);
        // This local AuthActivity, opened with the trial extra, hides the field set up in
        // openSignIn.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, trial).setup().get();
        View login = auth.getCurrentFragment().getView();
        EditText phone = login.findViewById(R.id.et_input_phone);
        phone.setText("9");
        // A 4 followed by seven zero-padded digits from nanoTime, so the number varies per run;
        // for example, a remainder of 52 gives 40000052.
        phone.append(String.format("4%07d", System.nanoTime() % 10_000_000));
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnContinue).performClick();

        // Waits until a dialog is both present and showing.
        assertTrue(StartHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.message)).getText().toString().contains("dùng thử miễn phí 7 ngày"));
        offer.findViewById(R.id.btn_accept_dialog).performClick();
        assertTrue(StartHost.until(() -> auth.getCurrentFragment() instanceof CreatePasswordFragment));
    }

    @Test
    public void carrierSignOnOpensOnlyAfterConsent() {
        // Before consent, the carrier button starts nothing and shows a toast whose text contains
        // the checked phrase.
        login.findViewById(R.id.btn_mbf).performClick();
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("đồng ý"));

        // Once consent is ticked, the same click starts LoginSSOActivity.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_mbf).performClick();
        Intent sso = shadowOf(auth).getNextStartedActivity();
        assertEquals(LoginSSOActivity.class.getName(), sso.getComponent().getClassName());
    }

    @Test
    public void fingerprintLoginWithoutSavedLoginExplainsSetup() {
        // Consent is ticked first, so the check that fails is the missing saved login, not the
        // missing consent.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_biometric).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.description)).getText().toString()
                .startsWith("Bạn chưa cài đặt xác thực bằng sinh trắc học"));
        // The dialog is the only result: no activity is started.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
