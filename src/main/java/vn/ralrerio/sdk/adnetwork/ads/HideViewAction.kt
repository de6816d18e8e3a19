/*
 * Hides the ad view for the close button, posting the change to the WebView's handler so it runs
 * on the UI thread rather than on the caller's thread.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.view.View
import android.webkit.WebView

class HideViewAction(private val webView: WebView, private val adView: AdView): () -> Unit {

    override fun invoke() {
        postHideView()
    }

    fun postHideView() {

        webView.handler.post {
           hideView(adView)
        }
    }

    companion object {
        fun hideView(view: AdView) {
            view.visibility = View.GONE
        }
    }
}
