/*
 * Receives messages that the ad page posts to its window and acts on their "action". The injected
 * JS listener forwards these messages through the "Android" interface. Messages that are not valid
 * JSON, or that have no "action" key, are dropped without a callback.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import vn.ralrerio.sdk.extension.isValidJSON

@Suppress("unused")
class AdMessageBridge(
    private val webView: WebView,
    private val adView: AdView) {

    @JavascriptInterface
    fun onReceiveMessage(message: String) {


        if (!message.isValidJSON()) {
            return
        }

        val json = JSONObject(message)
        if (!json.has("action")) {
            return
        }

        val action = json.getString("action")
        // The action is stored on the view before it is checked, so any action, known or not,
        // replaces the earlier value.
        adView.action = action
        if (adView.action == "close_ad" ) {
            // JavaScript interface calls arrive off the UI thread, so the hide is posted to the
            // WebView's handler, while onAdClose runs at once on the calling thread.
            webView.handler.post {
                hideView(adView)
            }
            adView.adListener.onAdClose()
        } else {
            adView.resizeAd()
        }


    }

    companion object {
        fun hideView(view: AdView) {
            view.visibility = View.GONE
        }
    }
}
