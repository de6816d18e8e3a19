package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;

/**
 * Job 37: when the trial has run out the prompt shows the package's expiry message; "register"
 * opens the package list to subscribe and closes the prompt, "later" only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPackageActtivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @After
    public void tearDown() {
        ClipApplication.account = null;
    }

    private ExpiredPackageActtivity openTrialExpired() {
        PaymentPackage trial = new PaymentPackage();
        trial.setId(Const.TRIAL_PACKAGE);
        trial.setCode("trial");
        trial.setMessageExpired("Gói dùng thử đã hết hạn");
        Account account = new Account();
        account.setCurrentPackage(trial);
        ClipApplication.account = account;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpiredPackageActtivity.class);
        intent.putExtra("MESSAGE_PACKAGE_EXPIRED", "Gói dùng thử đã hết hạn");
        ExpiredPackageActtivity prompt = Robolectric.buildActivity(ExpiredPackageActtivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gói dùng thử đã hết hạn",
                ((TextView) prompt.findViewById(R.id.tv_expired)).getText().toString());
        return prompt;
    }

    @Test
    public void registerOpensThePackageList() {
        ExpiredPackageActtivity prompt = openTrialExpired();
        prompt.findViewById(R.id.btn_dangky).performClick();
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(ListPaymentPackageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("subscribepackagevega", next.getStringExtra("passing type package action"));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void laterOnlyCloses() {
        ExpiredPackageActtivity prompt = openTrialExpired();
        prompt.findViewById(R.id.btn_desau).performClick();
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertTrue(prompt.isFinishing());
    }
}
