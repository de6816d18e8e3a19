/*
 * Builds a fresh AuthActivity per test and places screens in it through showScreen with argument
 * bundles. After each step it idles the main looper so fragment changes commit before
 * getCurrentFragment is read. typePasswords fills both password fields and presses continue; which
 * screen follows depends on the arguments the form was opened with.
 */
package vn.com.mimenix.cliptv.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptv.TestSupport;

/**
 * A new number sets a password and goes to the register OTP step; a known number
 * reaches the same form through "forgot password" and goes to the reset OTP step.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePasswordFragmentTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }
    private AuthActivity auth;

    @Before
    public void openSignIn() {
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever fragment is current after idling, which is the one just shown only if
     * nothing replaced it.
     */
    private Fragment show(Fragment fragment, Bundle args) {
        auth.showScreen(fragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        return auth.getCurrentFragment();
    }

    private void typePasswords(View form, String one, String two) {
        ((EditText) form.findViewById(R.id.et_line1_hide)).setText(one);
        ((EditText) form.findViewById(R.id.et_line2_hide)).setText(two);
        form.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNumberWithMatchingPasswordsGoesToRegisterOtp() {
        Bundle args = new Bundle();
        args.putString("phone number", "0912345678");
        // Passing false takes the register branch; the forgot-password test reaches the same form
        // with this flag true.
        args.putBoolean("IS_EXIST_IN_SYSTEM", false);
        View form = show(new CreatePasswordFragment(), args).getView();

        // abc123 and abc124 differ, so a dialog with password_not_match shows and the form stays
        // current.
        typePasswords(form, "abc123", "abc124");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.password_not_match),
                ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(auth.getCurrentFragment() instanceof CreatePasswordFragment);
        popup.dismiss();

        typePasswords(form, "abc123", "abc123");
        assertTrue(auth.getCurrentFragment() instanceof ConfirmOTPConfirmCreatePasswordFragment);
    }

    @Test
    public void forgotPasswordLeadsToResetOtp() {
        SDKAccountObject account = new SDKAccountObject();
        account.mAccountId = "42";
        Bundle args = new Bundle();
        args.putString("phone number", "0912345678");
        // The account is passed as a Serializable under ACCOUNT_EXIST; its id is the only field
        // set.
        args.putSerializable("ACCOUNT_EXIST", account);
        View password = show(new InputPasswordFragment(), args).getView();

        password.findViewById(R.id.btn_forgot_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = auth.getCurrentFragment();
        assertTrue(form instanceof CreatePasswordFragment);
        // The flag the form was opened with decides which OTP screen comes next.
        assertTrue(form.getArguments().getBoolean("IS_EXIST_IN_SYSTEM"));

        typePasswords(form.getView(), "abc123", "abc123");
        // The same matching passwords as above lead here to the reset OTP screen instead of the
        // register one.
        assertTrue(auth.getCurrentFragment() instanceof ConfirmOTPForgotPasswordFragment);
    }
}
