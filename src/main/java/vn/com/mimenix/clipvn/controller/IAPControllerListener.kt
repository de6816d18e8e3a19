/*
 * Receives every asynchronous outcome of IAPController, which calls these methods from its billing
 * client callbacks. onConsumeResponse takes a plain response code, including a DEVELOPER_ERROR
 * that IAPController reports itself for an empty token.
 */
package vn.com.mimenix.clipvn.controller

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface IAPControllerListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?)
    fun onSkuQueryResponse(skuDetails: List<SkuDetails>?)
    fun onPurchaseResponse(billingResult: BillingResult, purchases: List<Purchase?>?)
    fun onServiceConnected(billingResult: BillingResult)
    fun onServiceDisconnected()
    fun onConsumeResponse(responseCode: Int, outToken: String)
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult, purchase: Purchase)
}
