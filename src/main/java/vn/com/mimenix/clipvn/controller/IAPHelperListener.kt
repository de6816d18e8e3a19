/*
 * Callbacks for reporting billing setup, purchase success or failure, and consume results, each
 * carrying the full BillingResult.
 */
package vn.com.mimenix.clipvn.controller

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface IAPHelperListener {
    fun onBillingClientSetupFinished(billingResult: BillingResult)
    fun onPurchasesSuccessfully(billingResult: BillingResult, purchases: List<Purchase>)
    fun onPurchasesFailed(billingResult: BillingResult, purchases: List<Purchase>)
    fun onConsumeFinished(token: String, billingResult: BillingResult)

}
