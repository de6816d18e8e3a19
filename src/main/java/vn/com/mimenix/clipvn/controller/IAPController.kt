/*
 * Wraps a Google Play Billing client tied to one Activity and reports every asynchronous outcome
 * to an IAPControllerListener. Call createBillingClient first; the query, purchase and consume
 * methods reach the client only through the billingClient field. Requests go through
 * executeServiceRequest, which connects lazily and runs the request once setup finishes. SKU
 * details returned by getSkuDetails are cached in mapSkuDetails, which supplies the SkuDetails
 * that launchBillingFLow needs. The shared isSession flag lets only the first purchase update
 * after each client creation reach the listener.
 */
package vn.com.mimenix.clipvn.controller

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson

class IAPController (context: Activity, param: IAPControllerListener) {
    private val context: Activity
    private var billingClient: BillingClient? = null
    private val iapControllerListener: IAPControllerListener
    /**
     * Maps each SKU id to the SkuDetails that getSkuDetails last received for it; a repeated SKU
     * overwrites its earlier entry.
     */
    var mapSkuDetails: HashMap<String, SkuDetails>
    /**
     * Set only by the connection callbacks; executeServiceRequest reads it to decide whether to
     * run a request now or to connect first.
     */
    var isServiceConnected = false

    init {
        this.iapControllerListener = param
        mapSkuDetails = HashMap<String, SkuDetails>()
        this.context = context
    }

    fun createBillingClient() {
        // Setting isSession here arms the new client's listener so that it forwards the next
        // purchase update.
        isSession = true
        // The old client is ended only when it is ready; a client that is not ready is replaced
        // below without endConnection.
        endConnection()
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
            .setListener { billingResult, list ->
                Log.e("123123123 " + "create", list?.size.toString())
                // Only the first purchase update after creating the client is forwarded
                if (isSession) {
                    iapControllerListener.onPurchasesUpdated(billingResult, list)
                    isSession = false
                }
            }.build()
    }

    /**
     * Does nothing when createBillingClient has not been called. Once setup finishes, runnable
     * runs whatever the response code was.
     */
    fun startConnection(runnable: Runnable?) {
        if (billingClient != null) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        isServiceConnected = true
                        iapControllerListener.onServiceConnected(billingResult)
                    } else {
                        isServiceConnected = false
                        iapControllerListener.onServiceConnected(billingResult)
                    }

                    // This is how a request queued by executeServiceRequest gets run after
                    // connecting.
                    runnable?.run()
                }

                // Clearing the flag makes the next executeServiceRequest reconnect before running
                // its request.
                override fun onBillingServiceDisconnected() {
                    isServiceConnected = false
                    iapControllerListener.onServiceDisconnected()
                }

            })
        }
    }

    private fun endConnection() {
        if (billingClient != null && billingClient!!.isReady) {
            if (billingClient != null) {
                billingClient!!.endConnection()
            }
            billingClient = null
        }
    }

    /**
     * billingClient is dereferenced with !!, so createBillingClient must be called before this
     * method.
     */
    fun isSubscriptionSupported(): Boolean {
        val billingResult = billingClient!!.isFeatureSupported("subs")
        var areSubscriptionsSupported = true
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            areSubscriptionsSupported = false
        }
        return areSubscriptionsSupported
    }

    fun isInAppSupported(): Boolean {
        val billingResult = billingClient!!.isFeatureSupported("inapp")
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * skuType is passed straight to queryPurchasesAsync, for example "inapp" or "subs". The
     * listener receives the result whatever the response code.
     */
    fun getPurchasedItems(skuType: String) {
        executeServiceRequest(Runnable {
            billingClient?.queryPurchasesAsync(skuType) { billingResult, purchases ->
                iapControllerListener.onPurchaseResponse(billingResult, purchases)
                Log.e(
                    "123123123 " + "Purchased",
                    skuType + " - " + billingResult.responseCode + " : " +
                            purchases.size
                )
            }!!
        })
    }

    /**
     * child must be non-null. Only an OK result with a non-null list is cached and forwarded; on
     * any other result the listener is not called.
     */
    fun getSkuDetails(child: List<String?>?, skuType: String) {
        executeServiceRequest(Runnable {
            val skuDetailsParams =
                SkuDetailsParams.newBuilder()
                    .setType(skuType)
                    .setSkusList(child!!)
                    .build()

            billingClient?.querySkuDetailsAsync(
                skuDetailsParams
            ) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (skuDetails: SkuDetails? in list) {
                        mapSkuDetails[skuDetails!!.sku] = skuDetails
                    }

                    iapControllerListener.onSkuQueryResponse(list)
                }
            }
        })
    }

    /**
     * The purchase outcome does not come back here. It arrives through the listener set in
     * createBillingClient and is forwarded only while isSession is still true.
     */
    fun launchBillingFLow(skuDetail: SkuDetails) {
        executeServiceRequest(Runnable {
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail)
                    .build()

            Log.e("launchBillingFLow", Gson().toJson(billingFlowParams))
            billingClient?.launchBillingFlow(context, billingFlowParams)
        })
    }

    /**
     * Example: on the first call isServiceConnected is false, so startConnection(runnable) runs,
     * and the request executes inside onBillingSetupFinished.
     */
    fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) {
            runnable.run()
        } else {
            startConnection(runnable)
        }
    }



    /**
     * An empty token is reported to the listener as DEVELOPER_ERROR without calling the library.
     * Otherwise the library's response code and token are forwarded.
     */
    fun consumeInternal(purchaseToken: String) {
        if (TextUtils.isEmpty(purchaseToken)) {
            iapControllerListener.onConsumeResponse(
                BillingClient.BillingResponseCode.DEVELOPER_ERROR, purchaseToken
            )
            return
        }

        billingClient?.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        ) { responseCode, outToken ->
            iapControllerListener.onConsumeResponse(responseCode.responseCode, outToken)
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // A purchase that is already acknowledged produces no callback at all.
        if (!purchase.isAcknowledged) {

            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                iapControllerListener.onAcknowledgePurchaseResponse(result, purchase)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so every IAPController instance shares it. It is set by
         * createBillingClient and cleared after the first forwarded purchase update.
         */
        var isSession = false
    }

    /**
     * Only the first SKU of each purchase is compared with sku. The method returns false for a
     * null or empty list.
     */
    fun hasGooglePlaySubscription(purchases: List<Purchase>?, sku: String): Boolean {
        purchases?.forEach {
            if (it.skus[0] == sku) {
                return true
            }
        }

        return false
    }
}
