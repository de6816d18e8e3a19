// Stand-in for the in-app billing helper's TransactionDetails (served by no registry): what BillingProcessor hands on.
package com.android.vending.billing.util;

import com.android.billingclient.api.Purchase;

/**
 * A purchase that Google Play reported, as BillingProcessor hands it to its handler.
 */
public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(Purchase purchase) {
        purchaseInfo = new PurchaseInfo(purchase.getOriginalJson());
    }

    /**
     * The purchase JSON exactly as Google Play signed it.
     */
    public static class PurchaseInfo {
        public final String responseData;

        public PurchaseInfo(String responseData) {
            this.responseData = responseData;
        }
    }
}
