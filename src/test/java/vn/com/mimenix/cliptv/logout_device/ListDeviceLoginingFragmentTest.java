/*
 * A user is registered, and the same account is then logged in as three devices. Before each
 * password login through the SDK and each PROFILE request, ANDROID_ID is changed, and
 * "device-stub" goes last. openDevices opens ManagerAccountActivity, moves to the device list and
 * lays it out so its rows exist. askForOtpAndEnterIt moves on to the confirm fragment, reads the
 * OTP the server holds for the phone and types it one digit per box. The tests then check the
 * server's device map after logout, or the resend countdown. The user and activity fields are set
 * for each test by setUp and openDevices.
 */
package vn.com.mimenix.cliptv.logout_device;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.base.data.net.FaRequest;

import com.vn.fa.widget.RecyclerViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * The account centre lists the other devices signed in to the account, with what they
 * are; after the OTP of the login library the ones picked are logged out.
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
        // The server account has three device entries after the loop below; device-stub is the key
        // the logout tests expect to keep.
        user = SignedIn.register(app);
        // the same account on two more devices, each using the app, then this device again (its tokens are the app's)
        loginOn(app, "device-2");
        loginOn(app, "device-3");
        // This login comes last so that device-stub is the device the app acts as from here on,
        // the one left out of the list.
        loginOn(app, "device-stub");
        assertEquals(3, user.serverAccount().devices.size());
    }

    private void loginOn(Application app, String device) throws InterruptedException {
        // Each login and profile request below runs under this device id, so each id becomes a
        // separate entry on the account.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // A one-element array lets the anonymous listener store a result that this method can read
        // once the wait ends.
        final Integer[] code = new Integer[1];
        SDKHelper.doLoginClipWithPassword(app, user.phone, user.password, new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override public void onStart() { }
            // Integer.MIN_VALUE ends the wait on failure, so the assert below fails at once
            // instead of the wait timing out.
            @Override public void onError(Throwable t) { code[0] = Integer.MIN_VALUE; }
            @Override public void onSuccess(int c, String m, SDKAccountObject a) { code[0] = c; }
        });
        await(() -> code[0] != null);
        assertEquals(Integer.valueOf(0), code[0]);
        // the app's requests tell the server what the device is
        Object[] profile = new Object[1];
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .callBack(new FaRequest.RequestCallBack<Object>() {
                    @Override public void onStart() { }
                    @Override public void onError(Throwable t) { profile[0] = t; }
                    @Override public void onFinish(Object answer) { profile[0] = answer; }
                }).doRequest();
        await(() -> profile[0] != null);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    /** The other devices, laid out as on a phone screen. */
    private RecyclerView openDevices() throws Exception {
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_manager_device_button).performClick();
        await(() -> current() instanceof ListDeviceLoginingFragment);
        RecyclerView list = ((RecyclerViewWrapper) activity.findViewById(R.id.list_device)).getRecyclerView();
        // this device is not offered for logout
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void askForOtpAndEnterIt() throws Exception {
        activity.findViewById(R.id.btn_disconnect).performClick();
        await(() -> current() instanceof ConfirmDeviceLogoutFragment);
        // Non-null only if pressing disconnect made the server issue a code for this phone.
        String otp = user.server.otpFor(user.phone);
        assertNotNull(otp);
        // Four boxes with one character each; an OTP shorter than four characters would make
        // substring throw.
        int[] boxes = {R.id.et_no1, R.id.et_no2, R.id.et_no3, R.id.et_no4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        activity.findViewById(R.id.btnContinue).performClick();
    }

    @Test
    public void theOtherDevicesAreListedWithWhatTheyAre() throws Exception {
        View row = openDevices().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("robolectric", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Điện thoại", ((TextView) row.findViewById(R.id.tv_device_type)).getText().toString());
    }

    @Test
    public void theOnePickedIsLoggedOutAlone() throws Exception {
        // Picks only the first row, so exactly one of the two other devices is asked to log out.
        openDevices().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_selected).performClick();
        askForOtpAndEnterIt();
        // the server's answer, once it has logged out what was asked
        await(() -> "Đã đăng xuất các thiết bị đã chọn".equals(ShadowToast.getTextOfLatestToast()));
        // Three entries become two: one device is gone, and this device is still among those left.
        assertEquals(2, user.serverAccount().devices.size());
        assertNotNull(user.serverAccount().devices.get("device-stub"));
    }

    @Test
    public void aResentCodeStartsTheWaitAgain() throws Exception {
        openDevices().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_selected).performClick();
        activity.findViewById(R.id.btn_disconnect).performClick();
        await(() -> current() instanceof ConfirmDeviceLogoutFragment);
        TextView resend = activity.findViewById(R.id.btnResend);
        // Moves the main looper's clock 61 seconds ahead, past the countdown, so the resend button
        // is enabled again with its plain label.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("Resend code", resend.getText().toString());
        resend.performClick();
        await(() -> "Mã OTP đã được gửi lại thành công.".equals(ShadowToast.getTextOfLatestToast()));
        // the next code can be asked for only after another wait
        assertEquals("Resend otp code (59s)", resend.getText().toString());
    }

    @Test
    public void allPickedAreLoggedOut() throws Exception {
        openDevices();
        // Picks both listed devices; once they are logged out, only device-stub is left on the
        // account.
        activity.findViewById(R.id.btn_select_all).performClick();
        askForOtpAndEnterIt();
        await(() -> user.serverAccount().devices.size() == 1);
        assertNotNull(user.serverAccount().devices.get("device-stub"));
    }
}
