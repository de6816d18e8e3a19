package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.util.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.cliptv.R;

/**
 * Job 29: delete the account from the profile screen through two confirmations and an OTP; three
 * wrong codes lock the flow for the phone until OTPWrongNotificationReceiver's alarm.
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
        await(() -> current() instanceof EditAccountActivity);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    @Test
    public void bothConfirmationsLeadToTheOtpScreen() throws Exception {
        activity.findViewById(R.id.tv_delAccount).performClick();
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
        assertEquals(View.GONE, activity.findViewById(R.id.group_del1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_first).getVisibility());
    }

    @Test
    public void aLockedPhoneIsRefusedUntilTheAlarmClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.setIntegerPreference(app, user.phone, 1);

        activity.findViewById(R.id.tv_delAccount).performClick();
        assertEquals("Bạn đã nhập sai OTP, vui lòng quay lại sau 10 phút.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.group_del1).getVisibility());

        new OTPWrongNotificationReceiver().onReceive(app, new Intent(app, OTPWrongNotificationReceiver.class));

        assertEquals(0, SharedPrefsUtils.getIntegerPreference(app, user.phone, 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        activity.findViewById(R.id.tv_delAccount).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_del1).getVisibility());
    }
}
