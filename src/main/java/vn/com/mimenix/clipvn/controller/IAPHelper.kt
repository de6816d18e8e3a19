/*
 * Wraps an IAPController to run Google Play billing for one Activity and passes its outcomes to a
 * BillingUpdatesListener. startConnection must run first, because it builds the controller that
 * every other method reaches through a null-safe call. A purchase starts with getSkuDetail, which
 * stores the PaywayObject and asks for SKU details; when the details arrive, the billing flow
 * launches after a one-second delay. Purchase results go through signature checks into mPurchases,
 * which is cleared and refilled on each result before the listener gets it; consume and
 * acknowledge results reach the same listener.
 */
package vn.com.mimenix.clipvn.controller

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import vn.com.mimenix.clipvn.R
import vn.com.mimenix.clipvn.google.billing.BillingUpdatesListener
import vn.com.mimenix.clipvn.google.billing.Security
import vn.com.mimenix.clipvn.`object`.PaywayObject
import vn.com.mimenix.clipvn.payment.GoogleIAPUtil

class IAPHelper(private val context: Activity, private val billingUpdatesListener: BillingUpdatesListener) {
    /**
     * Created on the first consumeAsync call and added to on later calls, with nothing here
     * removing entries, so a given token is queued for consumption at most once per helper.
     */
    private var mTokensToBeConsumed: MutableSet<String?>? = null /* Tokens already scheduled for consumption. */
    var iapController: IAPController? = null
    var payWayObject: PaywayObject? = null
    var purchaseToken: String? = null
    /**
     * Shared by both purchase callbacks: each clears it, adds only purchases whose signature
     * verifies, then hands the list to the listener.
     */
    var mPurchases: ArrayList<Purchase?> = ArrayList<Purchase?>()
    /**
     * Mirrors the list stored under the "saveConfirmError" preference key; getListConfirmError
     * reloads it and the saveConfirmError methods write lists back as JSON.
     */
    private var listConfirmError = ArrayList<Purchase>()

    /**
     * Builds the controller with a listener that maps its callbacks onto billingUpdatesListener,
     * then creates the billing client before connecting.
     */
    fun startConnection() {
        iapController = IAPController(context, object : IAPControllerListener {
            override fun onServiceDisconnected() {

            }

            override fun onServiceConnected(billingResult: BillingResult) {
                billingUpdatesListener.onBillingClientSetupFinished(billingResult.responseCode)
            }

            // On OK, each purchase is verified and the valid ones are reported together; purchases
            // is asserted non-null here. Otherwise the error names a product: GoogleIAPUtil's last
            // package is used only when no PaywayObject was set, and an isSub other than "0", null
            // included, counts as a subscription.
            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?) {
                Log.e("123123123 83 up", Gson().toJson(purchases))
                Log.e("123123123 83 up", Gson().toJson(billingResult.responseCode))
                mPurchases.clear()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in purchases!!) {
                        handlePurchase(purchase!!)
                    }
                    billingUpdatesListener.onPurchasesUpdated(mPurchases)
                } else {
                    if (payWayObject == null && GoogleIAPUtil.mCurrentPackageLast != null)
                        billingUpdatesListener.onError(GoogleIAPUtil.mCurrentPackageLast?.mProductIDGoogle, if (GoogleIAPUtil.mCurrentPackageLast?.isSub != "0") BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP, billingResult.responseCode)
                    else
                        billingUpdatesListener.onError(payWayObject?.mProductIDGoogle, if (payWayObject?.isSub != "0") BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP, billingResult.responseCode)
                }
            }

            // Handled the same way as onPurchasesUpdated, so both paths clear and refill
            // mPurchases.
            override fun onPurchaseResponse(billingResult: BillingResult, purchases: List<Purchase?>?) {
                Log.e("123123123 83 res", Gson().toJson(billingResult.responseCode))
                Log.e("123123123 83 res", Gson().toJson(purchases))
                mPurchases.clear()
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in purchases!!) {
                        handlePurchase(purchase!!)
                    }
                    billingUpdatesListener.onPurchasesUpdated(mPurchases)
                } else {
                    if (payWayObject == null && GoogleIAPUtil.mCurrentPackageLast != null)
                        billingUpdatesListener.onError(GoogleIAPUtil.mCurrentPackageLast?.mProductIDGoogle, if (GoogleIAPUtil.mCurrentPackageLast?.isSub != "0") BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP, billingResult.responseCode)
                    else
                        billingUpdatesListener.onError(payWayObject?.mProductIDGoogle, if (payWayObject?.isSub != "0") BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP, billingResult.responseCode)
                }
            }

            // Waits one second on the main thread, then reports the current package and launches
            // the flow for the SKU matching payWayObject's product ID, asserting that
            // mapSkuDetails holds an entry for it.
            override fun onSkuQueryResponse(skuDetails: List<SkuDetails>?) {
                Log.e("123123123 83 sku", Gson().toJson(skuDetails))
                Handler(Looper.getMainLooper()).postDelayed({
                    billingUpdatesListener.onCurrentPackage(payWayObject)
                    iapController?.launchBillingFLow(iapController?.mapSkuDetails?.get(payWayObject?.mProductIDGoogle)!!)
                }, 1000)

            }

            override fun onConsumeResponse(responseCode: Int, purchaseToken: String) {
                val token: String = purchaseToken

                billingUpdatesListener.onConsumeFinished(token, responseCode)
            }

            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult, purchase: Purchase) {
                billingUpdatesListener.onAcknowledgePurchaseFinished(billingResult.responseCode, purchase)
            }


        })
        iapController?.createBillingClient();
        iapController?.startConnection(null)
    }

    /**
     * Replaces listConfirmError with the stored JSON list, or with an empty list when the key is
     * absent or parses to null, and returns that same list object.
     */
    private fun getListConfirmError(): List<Purchase> {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<ArrayList<Purchase?>?>() {}.type
        listConfirmError = ArrayList()
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString("saveConfirmError", null)
        if (json == null) {
            listConfirmError = ArrayList()
        } else {
            listConfirmError = gson.fromJson<ArrayList<Purchase>>(json, type)
            if (listConfirmError == null) {
                listConfirmError = ArrayList()
            }
        }
        return listConfirmError
    }

    /**
     * Stores payWayObject before the asynchronous query so the SKU callback and the error paths
     * see it, and clears GoogleIAPUtil.mCurrentPackageLast so that errors name this product. An
     * isSub of "0" queries in-app items; any other value queries subscriptions.
     */
    fun getSkuDetail(skuList: ArrayList<String?>, payWayObject: PaywayObject) {
        this.payWayObject = payWayObject
        Log.e("123123123 125", Gson().toJson(payWayObject))
        try {
            GoogleIAPUtil.mCurrentPackageLast = null
        } catch (e: Exception) {
        }
        iapController?.getSkuDetails(skuList, if (payWayObject.isSub == "0") BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS)
    }

    /**
     * Queues two separate requests, subscriptions first, then in-app items.
     */
    fun queryPurchases() {
        iapController?.executeServiceRequest(Runnable {
            iapController?.getPurchasedItems(BillingClient.SkuType.SUBS)
        })
        iapController?.executeServiceRequest(Runnable {
            iapController?.getPurchasedItems(BillingClient.SkuType.INAPP)
        })
    }

    /**
     * A token already in mTokensToBeConsumed returns early; otherwise it is recorded, kept in
     * purchaseToken and queued for consumption. A null token skips the duplicate check and is not
     * recorded.
     */
    fun consumeAsync(purchaseToken: String?) {
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = HashSet()
        } else if (purchaseToken != null && mTokensToBeConsumed!!.contains(purchaseToken)) {
            /* Token was already scheduled to be consumed. */
            return
        }

        purchaseToken?.let { mTokensToBeConsumed?.add(it) }
        this.purchaseToken = purchaseToken
        iapController?.executeServiceRequest(Runnable { iapController?.consumeInternal(purchaseToken!!) });
    }

    /**
     * Purchases that fail verifyValidSignature are dropped without any report.
     */
    private fun handlePurchase(purchase: Purchase) {
        val originalJson = purchase.originalJson
        val signature = purchase.signature
        if (verifyValidSignature(originalJson, signature)) {
            mPurchases.add(purchase)
            Log.e("123123123 handle", Gson().toJson(purchase))
        }
    }

    /**
     * Writes the current listConfirmError with apply, which stores the value asynchronously; the
     * overload below writes a given list instead.
     */
    private fun saveConfirmError() {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<ArrayList<Purchase?>?>() {}.type
        Log.e("devtest1", "saveConfirmError:" + gson.toJson(listConfirmError, type))
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("saveConfirmError", gson.toJson(listConfirmError, type))
                .apply()
    }

    /**
     * Only purchases in the PURCHASED state are acknowledged, and the result comes back through
     * onAcknowledgePurchaseResponse.
     */
    fun handleAcknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (iapController != null) {
                iapController?.acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * Same write as saveConfirmError() but for the list passed in, which replaces whatever was
     * stored under the key.
     */
    private fun saveConfirmError(listConfirmError: ArrayList<Purchase>) {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<ArrayList<Purchase?>?>() {}.type
        Log.e("devtest1", "saveConfirmError:" + gson.toJson(listConfirmError, type))
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("saveConfirmError", gson.toJson(listConfirmError, type))
                .apply()
    }

    /**
     * The key comes from the licensekey_google string resource. An IOException from
     * Security.verifyPurchase counts as invalid; other exceptions propagate.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try { // Verifies the purchase data against the app's public licence key.
            val base64PublicKey: String = context.getString(R.string.licensekey_google)
            Security.verifyPurchase(base64PublicKey, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

}
