package vn.com.mimenix.cliptv.payment.packagetelco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;

/**
 * Job 33, telco expiry: the screen says why the SMS package ended, in the server's words when it
 * gave some, else in the app's text naming the package; continue closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TelcoExpiredActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @After
    public void tearDown() {
        ClipApplication.account = null;
    }

    private TelcoExpiredActivity open(String serverMessage) {
        PaymentPackage telco = new PaymentPackage();
        telco.setId(26);
        telco.setName("Combo SMS");
        telco.setMessageExpired(serverMessage);
        Account account = new Account();
        account.setCurrentPackage(telco);
        ClipApplication.account = account;
        return Robolectric.buildActivity(TelcoExpiredActivity.class).setup().get();
    }

    @Test
    public void showsTheServerMessageAndContinueCloses() {
        TelcoExpiredActivity screen = open("Gói của bạn đã hết hạn do tài khoản không đủ tiền");
        assertEquals("Gói của bạn đã hết hạn do tài khoản không đủ tiền",
                ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
        screen.findViewById(R.id.btn_continue).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAServerMessageNamesThePackage() {
        TelcoExpiredActivity screen = open(null);
        assertEquals(screen.getString(R.string.telco_payment_expired, "Combo SMS"),
                ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
    }
}
