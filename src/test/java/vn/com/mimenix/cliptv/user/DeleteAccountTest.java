/*
 * Robolectric tests of deleting an account, starting from the profile that ManagerAccountActivity
 * shows in container_home. The user clicks through two confirmation groups to reach
 * ConfirmOTPDeleteAccountFragment. There, toTheOtpScreen returns the code the server recorded for
 * the phone, and enter types it and submits it. The lock after wrong codes is an integer shared
 * preference keyed by the phone number. Calling OTPWrongNotificationReceiver clears that
 * preference and posts a notification.
 */
package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.util.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.cliptv.R;

/**
 * Delete the account from the profile screen through two confirmations and an OTP that
 * the server sends and checks; three wrong codes lock the flow for the phone until
 * OTPWrongNotificationReceiver's alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;
    private ManagerAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.relativeLayout).performClick();
        // EditAccountActivity is looked up through the fragment manager, so here it occupies
        // container_home as a fragment.
        await(() -> current() instanceof EditAccountActivity);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    @Test
    public void bothConfirmationsLeadToTheOtpScreen() throws Exception {
        activity.findViewById(R.id.tv_delAccount).performClick();
        // tv_delAccount reveals group_del1, its resume reveals group_del2, and the second resume
        // leads on to the OTP fragment.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_del1).getVisibility());
        activity.findViewById(R.id.btn_resume).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_del2).getVisibility());
        activity.findViewById(R.id.btn_resume2).performClick();
        await(() -> current() instanceof ConfirmOTPDeleteAccountFragment);
    }

    @Test
    public void cancelGoesBackToTheProfile() throws Exception {
        activity.findViewById(R.id.tv_delAccount).performClick();
        activity.findViewById(R.id.btn_cancel).performClick();
        // Cancel on the first confirmation hides group_del1 and shows root_first again.
        assertEquals(View.GONE, activity.findViewById(R.id.group_del1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_first).getVisibility());
    }

    @Test
    public void aLockedPhoneIsRefusedUntilTheAlarmClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A value of 1 under the phone's key marks it locked. The delete click then shows the
        // ten-minute toast and leaves group_del1 hidden.
        SharedPrefsUtils.setIntegerPreference(app, user.phone, 1);

        activity.findViewById(R.id.tv_delAccount).performClick();
        assertEquals("Bạn đã nhập sai OTP, vui lòng quay lại sau 10 phút.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.group_del1).getVisibility());

        // The receiver is called directly in place of its alarm. Afterwards the preference reads
        // 0, exactly one notification exists, and the delete click opens group_del1 again.
        new OTPWrongNotificationReceiver().onReceive(app, new Intent(app, OTPWrongNotificationReceiver.class));

        assertEquals(0, SharedPrefsUtils.getIntegerPreference(app, user.phone, 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        activity.findViewById(R.id.tv_delAccount).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_del1).getVisibility());
    }

    /** Both confirmations, then the OTP screen once the server has sent its code. */
    private String toTheOtpScreen() throws Exception {
        activity.findViewById(R.id.tv_delAccount).performClick();
        activity.findViewById(R.id.btn_resume).performClick();
        activity.findViewById(R.id.btn_resume2).performClick();
        // Both conditions share one wait, because the code can reach the server after the fragment
        // shows.
        await(() -> current() instanceof ConfirmOTPDeleteAccountFragment && user.server.otpFor(user.phone) != null);
        return user.server.otpFor(user.phone);
    }

    private void enter(String otp) {
        ((EditText) activity.findViewById(R.id.et_otp_hide)).setText(otp);
        // This flow needs the confirm button clicked after the code is typed.
        activity.findViewById(R.id.btn_confirm_otp).performClick();
    }

    @Test
    public void theRightOtpDeletesTheAccount() throws Exception {
        enter(toTheOtpScreen());
        // Deletion is checked on the server's map by phone key. A dialog whose only action is
        // btn_accept_logout then appears.
        await(() -> !user.server.accounts.containsKey(user.phone));
        // the app tells of it, then its only way on is to log out
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept_logout) != null);
        assertTrue(user.serverAccount() == null);
    }

    @Test
    public void aCodeFilledAtOnceShowsInAllFourBoxes() throws Exception {
        String otp = toTheOtpScreen();
        ((EditText) activity.findViewById(R.id.et_otp_hide)).setText(otp);
        // The code typed into the hidden field must read back in order across the four boxes, so
        // concatenating them gives the whole code.
        String shown = "";
        for (int id : new int[]{R.id.et_num_one, R.id.et_num_two, R.id.et_num_three, R.id.et_num_four}) {
            shown += ((TextView) activity.findViewById(id)).getText().toString();
        }
        assertEquals(otp, shown);
    }

    @Test
    public void aWrongOtpKeepsTheAccount() throws Exception {
        String otp = toTheOtpScreen();
        // The same swap ensures the entered code differs from the real one.
        enter(otp.equals("0000") ? "1111" : "0000");
        TextView message = activity.findViewById(R.id.tv_message);
        String wrong = activity.getString(R.string.wrong_otp_1);
        // The wrong_otp_1 message is shown in tv_message while the account stays on the server.
        await(() -> wrong.equals(message.getText().toString()));
        assertTrue(user.server.accounts.containsKey(user.phone));
    }
}
