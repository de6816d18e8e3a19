package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.home.WelcomeActivity;

/**
 * Job 26: the account centre shows the profile of the server and logs out through
 * ManagerAccountPresenter after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountActivityTest {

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
    }

    @Test
    public void showsTheProfileOfTheServer() throws Exception {
        TextView phone = activity.findViewById(R.id.tv_phone);
        await(() -> phone.getText().length() > 0);
        assertEquals(Commons.formatPhoneNumber(user.phone), phone.getText().toString());
        assertEquals(ClipApplication.account.getFullname(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndGoesToWelcome() throws Exception {
        ClipApplication.isStatus = true;
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_accept_logout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        await(() -> user.serverAccount().devices.isEmpty());
        await(() -> ClipApplication.account == null);
        assertNull(ClipApplication.accountSDK);
    }

    @Test
    public void cancelledLogoutKeepsTheUser() throws Exception {
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_logout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, user.serverAccount().devices.size());
        assertNotNull(ClipApplication.account);
    }
}
