package vn.com.mimenix.cliptv.payment;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Job 35: the prepaid code screen. Send opens from ten characters on and a blank code sends
 * nothing; a code the server does not take leaves the account's package as it
 * was, opens no success dialog and lets the user try again.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeClipFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }
    private StubServer server;
    private PaymentPackage trial;
    private View form;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        trial = new PaymentPackage();
        trial.setId(Const.TRIAL_PACKAGE);
        trial.setCode("trial");
        trial.setName("Trial");
        trial.setExpire_string("01/01/2030");
        Account account = new Account();
        account.setAccount_name("tester");
        account.setPhone("0912345678");
        account.setCurrentPackage(trial);
        ClipApplication.account = account;
        SDKAccountObject sdk = new SDKAccountObject();
        sdk.mAccessToken = "no-such-token";
        ClipApplication.accountSDK = sdk;

        // As the account screens open it: the package id rides in the extras, the form is the
        // screen's own fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipCodeActivity.class);
        intent.putExtra("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", "4");
        ClipCodeActivity host = Robolectric.buildActivity(ClipCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PayCodeClipFragment fragment = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayCodeClipFragment) fragment = (PayCodeClipFragment) f;
        }
        assertNotNull(fragment);
        form = fragment.getView();
    }

    @After
    public void tearDown() {
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
    }


    @Test
    public void sendNeedsTenCharactersAndANonBlankCode() {
        EditText code = form.findViewById(R.id.edt_codeclip);
        View send = form.findViewById(R.id.btn_paycodeclip);
        code.setText("123456789");
        assertFalse(send.isEnabled());
        code.setText("1234567890");
        assertTrue(send.isEnabled());

        code.setText("          ");
        assertTrue(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a request would disable the button until its answer
        assertTrue(send.isEnabled());
    }

    @Test
    public void refusedCodeKeepsThePackageAndAllowsARetry() throws Exception {
        ((EditText) form.findViewById(R.id.edt_codeclip)).setText("1234567890");
        View send = form.findViewById(R.id.btn_paycodeclip);
        send.performClick();
        assertFalse(send.isEnabled());

        await(send::isEnabled);
        TextView message = form.findViewById(R.id.tv_mess);
        assertTrue(message.getVisibility() == View.VISIBLE
                || RuntimeEnvironment.getApplication().getString(R.string.api_error)
                .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(trial, ClipApplication.account.getCurrentPackage());
    }
}
