package com.android.vending.billing.util;

import com.android.billingclient.api.Purchase;

/**
 * A purchase that Google Play reported, as BillingProcessor hands it to its handler.
 */
public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(Purchase purchase) {
        purchaseInfo = new PurchaseInfo(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * The purchase JSON exactly as Google Play signed it, with its signature.
     */
    public static class PurchaseInfo {
        public final String responseData;
        public final String signature;

        public PurchaseInfo(String responseData, String signature) {
            this.responseData = responseData;
            this.signature = signature;
        }
    }
}
