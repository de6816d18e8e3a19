/*
 * Checks the telco-expiry screen two ways. One test goes through Home for a registered user whose
 * COMBO package ended a day ago. The others build the activity directly over a hand-made account
 * whose current package has or lacks a server message. The static account state each test sets is
 * cleared afterwards, so the next test starts signed out with no package.
 */
package vn.com.mimenix.cliptv.payment.packagetelco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.expiredtrialpakage.ExpiredPackageActtivityTest;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * Telco expiry: Home opens the screen when the account's SMS package has ended; it says
 * why, in the server's words when it gave some, else in the app's text naming the package;
 * continue closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TelcoExpiredActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        // This runs after each test alongside tearDown. JUnit sets no order between two @After
        // methods in one class, so neither may depend on the other having run.
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @After
    public void tearDown() {
        // The screens read the signed-in account from these statics. Leaving them set would carry
        // one test's package, and the expiry it implies, into the next test.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isStatus = false;
    }

    @Test
    public void homeOpensItWhenTheSmsPackageHasEnded() throws Exception {
        SignedIn user = SignedIn.register(RuntimeEnvironment.getApplication());
        // An end time one DAY before now makes COMBO already expired when Home checks the account.
        // The assertion below expects Home to answer with the message naming Combo SMS.
        user.serverAccount().packages.put("COMBO", System.currentTimeMillis() - ExpiredPackageActtivityTest.DAY); // ended, as only a test may say
        // The cast throws ClassCastException if Home opened any other prompt than the telco one.
        TelcoExpiredActivity screen = (TelcoExpiredActivity) ExpiredPackageActtivityTest.promptFromHome(user);
        assertTrue(((TextView) screen.findViewById(R.id.tv_message)).getText().toString().startsWith("Gói Combo SMS của bạn đã hết hạn"));
    }

    /**
     * This builds the screen over an account whose current package is id 26, named Combo SMS. A
     * null serverMessage leaves the package with no message of its own, which is the fallback case
     * tested below.
     */
    private TelcoExpiredActivity open(String serverMessage) {
        PaymentPackage telco = new PaymentPackage();
        telco.setId(26);
        telco.setName("Combo SMS");
        telco.setMessageExpired(serverMessage);
        Account account = new Account();
        account.setCurrentPackage(telco);
        // The account must be in place before setup(), which takes the new activity through
        // creation and resume in a single call.
        ClipApplication.account = account;
        return Robolectric.buildActivity(TelcoExpiredActivity.class).setup().get();
    }

    @Test
    public void showsTheServerMessageAndContinueCloses() {
        TelcoExpiredActivity screen = open("Gói của bạn đã hết hạn do tài khoản không đủ tiền");
        assertEquals("Gói của bạn đã hết hạn do tài khoản không đủ tiền",
                ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
        screen.findViewById(R.id.btn_continue).performClick();
        // isFinishing() turns true once finish() has been called, even before the activity is
        // destroyed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAServerMessageNamesThePackage() {
        TelcoExpiredActivity screen = open(null);
        // The expected text is built from the same format resource and package name. The check
        // then holds whatever the resource's wording, as long as the name is put into it.
        assertEquals(screen.getString(R.string.telco_payment_expired, "Combo SMS"),
                ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
    }
}
