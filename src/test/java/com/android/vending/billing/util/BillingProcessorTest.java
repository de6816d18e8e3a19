package com.android.vending.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the billing helper hands the purchase screen for each answer of Google Play: only a
 * PURCHASED purchase signed with the app's key counts as bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingProcessorTest {

    private static final String JSON = "{\"orderId\":\"GPA.1234\",\"packageName\":\"vn.com.mimenix.cliptv\","
            + "\"productId\":\"vip_1month\",\"purchaseTime\":1,\"purchaseState\":%d,\"purchaseToken\":\"token-1\"}";

    private final List<String> bought = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private KeyPair keys;
    private BillingProcessor processor;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        processor = new BillingProcessor(RuntimeEnvironment.getApplication(), publicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String gpaId, String productId, TransactionDetails details, String signature) {
                bought.add(gpaId + "/" + productId + "/" + details.purchaseInfo.responseData);
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                errors.add(errorCode);
            }

            @Override
            public void onBillingInitialized() {
            }
        });
        errors.clear();
    }

    private String sign(String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void signedCompletedPurchaseIsHandedOn() throws Exception {
        String json = String.format(JSON, 0);
        processor.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(json, sign(json))));

        assertEquals(Collections.singletonList("GPA.1234/vip_1month/" + json), bought);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void purchaseWithForgedSignatureIsRefused() throws Exception {
        String json = String.format(JSON, 0);
        String otherJson = String.format(JSON, 4);
        processor.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(json, sign(otherJson))));

        assertTrue(bought.isEmpty());
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.ERROR), errors);
    }

    @Test
    public void cancelledPurchaseIsABillingError() {
        processor.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);

        assertTrue(bought.isEmpty());
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.USER_CANCELED), errors);
    }

    @Test
    public void pendingPurchaseIsNotBought() throws Exception {
        String json = String.format(JSON, 4);
        processor.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(json, sign(json))));

        assertTrue(bought.isEmpty());
    }
}
