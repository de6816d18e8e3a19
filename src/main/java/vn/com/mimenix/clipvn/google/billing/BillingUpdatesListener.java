package vn.com.mimenix.clipvn.google.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import vn.com.mimenix.clipvn.object.PaywayObject;

/**
 * The event listener handles all payment update events
 */
public interface BillingUpdatesListener {

    /**
     * Called when purchases are updated
     *
     * @param purchaseList the updated purchases
     */
    void onPurchasesUpdated(List<Purchase> purchaseList);

    /**
     * Reports a failure for a product along with the billing response code.
     */
    void onError(String productId, String error, int response);

    /**
     * Gives the token of the consumed purchase and the response code of the consume call.
     */
    void onConsumeFinished(String token, int result);

    void onAcknowledgePurchaseFinished(int responseCode, Purchase purchase);

    void onCurrentPackage(PaywayObject subscribeObject);

    //get client billing status
    void onBillingClientSetupFinished(int response);
}
