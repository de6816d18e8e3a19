/*
 * Drives IAPHelper's purchase handling without Google Play. setUp builds the helper on a
 * Robolectric activity with a listener that records each purchase update and each error as text.
 * It then starts the connection and pulls the IAPController's private listener out by reflection,
 * so each test can feed it a BillingResult as the billing client would. Each test first picks the
 * package being bought with setPayWayObject, because the error report names that package's Google
 * product id and its purchase type. It then feeds one answer and checks the two recording lists.
 */
package vn.com.mimenix.clipvn.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.mimenix.clipvn.google.billing.BillingUpdatesListener;
import vn.com.mimenix.clipvn.object.PaywayObject;

/**
 * What the Google Play purchase path reports to GoogleIAPUtil for each answer of the billing
 * client: a failed or cancelled purchase is an error for the package being bought, and a completed
 * purchase goes on only when its signature verifies with the app's licence key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IAPHelperTest {

    /**
     * Each onPurchasesUpdated call appends one entry, so a call with an empty list still counts as
     * one update.
     */
    private final List<List<Purchase>> updates = new ArrayList<>();
    /**
     * Errors are flattened to productId/type/response, so a test can compare the whole report with
     * one string.
     */
    private final List<String> errors = new ArrayList<>();
    private IAPHelper helper;
    private IAPControllerListener billingAnswer;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new IAPHelper(activity, new BillingUpdatesListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchaseList) {
                // Copied, so later changes to the passed list cannot alter what the test recorded.
                updates.add(new ArrayList<>(purchaseList));
            }

            @Override
            public void onError(String productId, String error, int response) {
                errors.add(productId + "/" + error + "/" + response);
            }

            @Override
            public void onConsumeFinished(String token, int result) {
            }

            @Override
            public void onAcknowledgePurchaseFinished(int responseCode, Purchase purchase) {
            }

            @Override
            public void onCurrentPackage(PaywayObject subscribeObject) {
            }

            @Override
            public void onBillingClientSetupFinished(int response) {
            }
        });
        helper.startConnection();
        // The answer of Google Play reaches IAPHelper through the controller's listener; the test
        // plays Google Play by calling it.
        Field field = IAPController.class.getDeclaredField("iapControllerListener");
        // The field is private; without setAccessible the read throws IllegalAccessException.
        field.setAccessible(true);
        // getDeclaredField finds only fields declared on IAPController itself, so renaming or
        // moving the field makes setUp fail with NoSuchFieldException.
        billingAnswer = (IAPControllerListener) field.get(helper.getIapController());
    }

    /**
     * Only the response code matters to the paths tested; the debug message stays unset.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * isSub is a string flag: "1" leads to a SUBS error report and "0" to an INAPP one, as the two
     * error tests show.
     */
    private static PaywayObject googlePackage(String productId, String isSub) {
        PaywayObject item = new PaywayObject();
        item.mProductIDGoogle = productId;
        item.isSub = isSub;
        return item;
    }

    @Test
    public void cancelledPurchaseIsReportedAsErrorOfThePackage() {
        helper.setPayWayObject(googlePackage("vip_1month", "0"));

        // A cancel is passed with a null purchase list.
        billingAnswer.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);

        // Expected text: vip_1month, then INAPP because isSub is "0", then the USER_CANCELED code.
        assertEquals(Collections.singletonList("vip_1month/" + BillingClient.SkuType.INAPP + "/"
                + BillingClient.BillingResponseCode.USER_CANCELED), errors);
        // A cancel produces only the error, never an update.
        assertTrue(updates.isEmpty());
    }

    @Test
    public void failedSubscriptionIsReportedAsSubsError() {
        helper.setPayWayObject(googlePackage("vip_sub", "1"));

        // ERROR with isSub "1" must be reported with the SUBS type.
        billingAnswer.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null);

        assertEquals(Collections.singletonList("vip_sub/" + BillingClient.SkuType.SUBS + "/"
                + BillingClient.BillingResponseCode.ERROR), errors);
    }

    @Test
    public void completedPurchaseWithoutValidSignatureIsNotPassedOn() throws Exception {
        helper.setPayWayObject(googlePackage("vip_1month", "0"));
        // Built from order JSON with purchaseState 0 and a signature string that the licence key
        // does not verify.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"vip_1month\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\"}", "bm90LWEtc2lnbmF0dXJl");

        billingAnswer.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));

        // An OK answer still yields exactly one update, but the unverified purchase is dropped
        // from it, leaving an empty list and no error.
        assertTrue(errors.isEmpty());
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).isEmpty());
    }
}
