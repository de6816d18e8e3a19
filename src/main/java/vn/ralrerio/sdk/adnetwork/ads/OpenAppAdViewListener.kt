/*
 * Relays OpenAppAdView events to OpenAppAd: it stores and configures the ready WebView, closes the
 * dialog on page messages and forwards load failures.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.webkit.WebView

internal class OpenAppAdViewListener(private val ad: OpenAppAd) :
    OpenAppAdView.OpenAppAdViewListener {
    override fun onWebViewReady(webView: WebView) {
        ad.mWebView = webView
        ad.setupWebView()
    }

    override fun onJsMessage(message: String) {
        try {
            // Any page message closes the dialog, whatever its content.
            ad.mDialog?.dismiss()
        } catch (e: Exception) {
            // Failures while dismissing are ignored
        }
    }

    override fun onAdFailedToLoad(adUnitID: Int, error: String) {
        ad.adLoadCallback?.onAdFailedToLoad(adUnitID, error)
    }
}
