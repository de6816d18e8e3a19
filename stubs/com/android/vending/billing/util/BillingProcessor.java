// Stand-in for the in-app billing helper (BillingProcessor, served by no registry) that the account library's
// Google Play screen calls, over the served Play Billing library.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.mimenix.clipvn.google.billing.Security;

/**
 * Buys one in-app product through the Play Billing library for a screen that implements
 * IBillingHandler. A product counts as bought only when Google Play reports it PURCHASED and its
 * signature verifies against the licence key (an empty key verifies nothing); everything else
 * reaches onBillingError.
 */
public class BillingProcessor implements PurchasesUpdatedListener {

    public interface IBillingHandler {
        void onProductPurchased(String gpaId, String productId, TransactionDetails details, String signature);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final String licenseKey;
    private final IBillingHandler handler;
    private final BillingClient billingClient;
    private final List<Purchase> ownedPurchases = new ArrayList<>();
    private Activity context;
    private String orderNo;

    /**
     * Connects at once; the handler hears onBillingInitialized, or onBillingError with the
     * response code.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.licenseKey = licenseKey;
        this.handler = handler;
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingProcessor.this.handler.onBillingInitialized();
                } else {
                    BillingProcessor.this.handler.onBillingError(result.getResponseCode(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The server's order number, sent to Google Play with the purchase so that both sides name
     * the same order.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Reloads the products the account owns; true when Google Play answered.
     */
    public boolean loadOwnedPurchasesFromGoogle() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return false;
        }
        ownedPurchases.clear();
        if (result.getPurchasesList() != null) {
            ownedPurchases.addAll(result.getPurchasesList());
        }
        handler.onPurchaseHistoryRestored();
        return true;
    }

    /**
     * Consumes the owned purchase of productId, so it can be bought again; false when the account
     * does not own it.
     */
    public boolean consumePurchase(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSkus().contains(productId)) {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String token) {
                    }
                });
                ownedPurchases.remove(purchase);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the product up and opens Google Play's purchase screen for it; an unknown product
     * reaches onBillingError with ITEM_UNAVAILABLE.
     */
    public boolean purchase(final Activity activity, final String productId) {
        if (activity == null || TextUtils.isEmpty(productId)) {
            return false;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                .setSkusList(Collections.singletonList(productId)).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                    handler.onBillingError(result.getResponseCode() != BillingClient.BillingResponseCode.OK
                            ? result.getResponseCode() : BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, null);
                    return;
                }
                BillingFlowParams.Builder flow = BillingFlowParams.newBuilder().setSkuDetails(list.get(0));
                if (!TextUtils.isEmpty(orderNo)) {
                    flow.setObfuscatedProfileId(orderNo);
                }
                billingClient.launchBillingFlow(context != null ? context : activity, flow.build());
            }
        });
        return true;
    }

    /**
     * The Play Billing library reports purchases through onPurchasesUpdated, never through an
     * activity result, so no result is ever handled here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            handler.onBillingError(result.getResponseCode(), null);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!verify(purchase)) {
                handler.onBillingError(BillingClient.BillingResponseCode.ERROR, new SecurityException("Invalid purchase signature"));
                continue;
            }
            for (String sku : purchase.getSkus()) {
                handler.onProductPurchased(purchase.getOrderId(), sku, new TransactionDetails(purchase), purchase.getSignature());
            }
        }
    }

    private boolean verify(Purchase purchase) {
        try {
            return Security.verifyPurchase(licenseKey, purchase.getOriginalJson(), purchase.getSignature());
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public void release() {
        billingClient.endConnection();
    }
}
