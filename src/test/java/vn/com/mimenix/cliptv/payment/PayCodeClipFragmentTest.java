package vn.com.mimenix.cliptv.payment;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.payment.salepoint.SearchSalePointActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * The prepaid code screen. Send opens from ten characters on and a blank code sends
 * nothing; a code the server does not know leaves the account's package as it was, opens no
 * success dialog and lets the user try again; a valid code (the test registers it with the server
 * stand-in, which ships none) adds its package once, and used again it is refused with the server's
 * reason. Its link opens the sale points.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeClipFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }
    private static final long DAY = 86_400_000L;
    private SignedIn user;
    private PaymentPackage trial;
    private View form;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
        trial = new PaymentPackage();
        trial.setId(Const.TRIAL_PACKAGE);
        trial.setCode("trial");
        trial.setName("Trial");
        trial.setExpire_string("01/01/2030");
        ClipApplication.account.setCurrentPackage(trial);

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

    /** Sends the code and waits for the answer; the reason shown when it is refused. */
    private String send(String code) throws Exception {
        ((EditText) form.findViewById(R.id.edt_codeclip)).setText(code);
        View send = form.findViewById(R.id.btn_paycodeclip);
        send.performClick();
        assertFalse(send.isEnabled());
        await(send::isEnabled);
        TextView message = form.findViewById(R.id.tv_mess);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Test
    public void unknownCodeKeepsThePackageAndAllowsARetry() throws Exception {
        assertEquals("Mã thẻ không hợp lệ", send("1234567890"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(trial, ClipApplication.account.getCurrentPackage());
        assertTrue(user.serverAccount().packages.isEmpty());
    }

    @Test
    public void validCodeAddsItsPackageOnceAndUsedAgainIsRefused() throws Exception {
        // the catalogue ships no valid code: the test registers the one it sends
        JsonObject card = new JsonObject();
        card.addProperty("code", "CLIP100002");
        card.addProperty("package", "VIP");
        user.server.catalogue.getAsJsonArray("cards").add(card);
        assertNull(send("CLIP100002"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        String told = ((TextView) done.findViewById(R.id.message)).getText().toString();
        assertTrue(told, told.contains("Bạn vừa nạp thành công " + Commons.asMoney(70000)) && told.contains("Bạn nhận được 70 điểm"));
        long left = user.serverAccount().packages.get("VIP") - System.currentTimeMillis();
        assertTrue(left > 29 * DAY && left <= 30 * DAY);

        done.findViewById(R.id.btnClose).performClick();
        assertEquals("", ((EditText) form.findViewById(R.id.edt_codeclip)).getText().toString());
        assertEquals("Mã thẻ đã được sử dụng", send("CLIP100002"));
        assertEquals(left, user.serverAccount().packages.get("VIP") - System.currentTimeMillis(), 60_000);
    }

    @Test
    public void theLinkOpensTheSalePoints() {
        form.findViewById(R.id.tvSearchSalePoint).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchSalePointActivity.class.getName(), next.getComponent().getClassName());
    }
}
