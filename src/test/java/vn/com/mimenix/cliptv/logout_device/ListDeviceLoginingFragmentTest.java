package vn.com.mimenix.cliptv.logout_device;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Job 28: the account centre lists the other devices signed in to the account; after the OTP of
 * the login library they are logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDeviceLoginingFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;
    private ManagerAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        user = SignedIn.register(app);
        // the same account on a second device, then this device again (its tokens are the app's)
        loginOn(app, "device-2");
        loginOn(app, "device-stub");
        assertEquals(2, user.serverAccount().devices.size());
    }

    private void loginOn(Application app, String device) throws InterruptedException {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        final Integer[] code = new Integer[1];
        SDKHelper.doLoginClipWithPassword(app, user.phone, user.password, new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override public void onStart() { }
            @Override public void onError(Throwable t) { code[0] = Integer.MIN_VALUE; }
            @Override public void onSuccess(int c, String m, SDKAccountObject a) { code[0] = c; }
        });
        await(() -> code[0] != null);
        assertEquals(Integer.valueOf(0), code[0]);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    private void openAndAskForOtp() throws Exception {
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_manager_device_button).performClick();
        await(() -> current() instanceof ListDeviceLoginingFragment);
        RecyclerViewWrapper list = activity.findViewById(R.id.list_device);
        // this device is not offered for logout
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.btn_select_all).performClick();
        activity.findViewById(R.id.btn_disconnect).performClick();
        await(() -> current() instanceof ConfirmDeviceLogoutFragment);
        assertNotNull(user.server.otpFor(user.phone));
    }

    @Test
    public void theOtherDeviceIsListedAndAnOtpIsSent() throws Exception {
        openAndAskForOtp();
    }

    @Test
    public void theOtpLogsTheOtherDeviceOut() throws Exception {
        openAndAskForOtp();
        String otp = user.server.otpFor(user.phone);
        int[] boxes = {R.id.et_no1, R.id.et_no2, R.id.et_no3, R.id.et_no4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        activity.findViewById(R.id.btnContinue).performClick();
        await(() -> user.serverAccount().devices.size() == 1);
        assertNotNull(user.serverAccount().devices.get("device-stub"));
    }
}
