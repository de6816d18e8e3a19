package vn.com.mimenix.cliptv.payment.listpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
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
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;

/**
 * Job 32, the package page of the list: "buy" on an app (OTT) package leads to the screen that
 * takes the purchase to Google Play, carrying the chosen package; during a trial it leads to the
 * prepaid code screen instead. Neither step makes the account paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPaymentPackageNewFragmentTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }
    private ListPaymentPackageNewActivity host;

    @Before
    public void setUp() {
        Account account = new Account();
        account.setAccount_name("tester");
        ClipApplication.account = account;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPaymentPackageNewActivity.class);
        intent.putExtra(Const.LIST_PACKAGE_CAN_VIEW, "");
        host = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ClipApplication.account = null;
    }

    private Intent buy(boolean trial) {
        PaymentPackage pp = new PaymentPackage();
        pp.setId(7);
        pp.setName("VIP");
        pp.setPType("OTT");
        pp.setTrialState(trial);
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("PaymentPackage", new Gson().toJson(pp));
        ListPaymentPackageNewFragment page = ListPaymentPackageNewFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(host).getNextStartedActivity();
        page.getView().findViewById(R.id.btnBuyVip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertFalse(host.isFinishing());
        assertNull(ClipApplication.account.getCurrentPackage());
        return next;
    }

    @Test
    public void appPackageGoesToThePurchaseScreen() {
        Intent next = buy(false);
        assertEquals(SuggestPackageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("idPackage", 0));
        PaymentPackage chosen = (PaymentPackage) next.getBundleExtra("BUNDLE_INTENT_SELECT_PACKAGE").getSerializable("PACKAGE_CHOOSE");
        assertEquals(7, chosen.getId());
    }

    @Test
    public void duringATrialItGoesToThePrepaidCode() {
        Intent next = buy(true);
        assertEquals(ClipCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD"));
    }
}
