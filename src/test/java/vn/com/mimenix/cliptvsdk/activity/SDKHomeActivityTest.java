package vn.com.mimenix.cliptvsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.envelope;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import vn.com.mimenix.cliptvsdk.FakeIdServer;
import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.fragment.SDKConfirmLoginFragment;
import vn.com.mimenix.cliptvsdk.fragment.SDKLoginFragment;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

/**
 * The login library's own screen: SDKHelper.showLogin opens SDKHomeActivity, the phone step asks
 * for an OTP, the OTP step signs in and reports the account to the host's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SDKHomeActivityTest {

    private FakeIdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server = new FakeIdServer();
        server.answer("/authorize/salt/", envelope(0, "ok", "s4lt"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showLoginSignsInByOtpAndReportsTheAccount() throws Exception {
        server.answer("/authenticate", envelope(0, "OTP sent", null));
        server.answer("/verifyauthenticate", envelope(0, "Welcome",
                "{\"accountid\":\"42\",\"mobile\":\"0912345678\",\"access_token\":\"at-1\",\"refresh_token\":\"rt-1\"}"));
        final SDKAccountObject[] reported = new SDKAccountObject[1];
        final int[] code = {Integer.MIN_VALUE};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SDKHelper.showLogin(host, (resultCode, message, account) -> {
            code[0] = resultCode;
            reported[0] = account;
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SDKHomeActivity.class.getName(), started.getComponent().getClassName());

        SDKHomeActivity activity = Robolectric.buildActivity(SDKHomeActivity.class, started).setup().get();
        assertTrue(current(activity) instanceof SDKLoginFragment);
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("0912345678");
        activity.findViewById(R.id.btn_continue).performClick();
        await(() -> current(activity) instanceof SDKConfirmLoginFragment);
        assertEquals("0912345678", current(activity).getArguments().getString("mobile"));

        ((EditText) activity.findViewById(R.id.et_otp)).setText("123456");
        current(activity).getView().findViewById(R.id.btn_continue).performClick();
        await(() -> code[0] != Integer.MIN_VALUE);

        assertEquals(0, code[0]);
        assertEquals("42", reported[0].mAccountId);
        assertEquals("at-1", PreferenceUtil.getAccessToken(app));
        assertTrue(activity.isFinishing());
        assertEquals(2, server.callsTo("/authorize/salt/").size());
    }

    @Test
    public void aPhoneThatIsNoNumberSendsNothing() throws Exception {
        Intent intent = new Intent(app, SDKHomeActivity.class).putExtra("show screen", "login screen");
        SDKHomeActivity activity = Robolectric.buildActivity(SDKHomeActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_register_phone)).setText("12ab");
        activity.findViewById(R.id.btn_continue).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(server.calls.isEmpty());
        assertTrue(current(activity) instanceof SDKLoginFragment);
    }

    private static Fragment current(SDKHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
