/*
 * Shows an interstitial ad full screen in a dialog, using the WebView handed over by an internal
 * InterstitialPopupAdView. loadAd starts loading on that view and registers a listener. When the
 * WebView arrives, setupWebView installs a client that reports load success or failure and turns
 * link taps into external intents. show must run after that hand-over, because it reads the
 * lateinit mWebView, which throws UninitializedPropertyAccessException if unset. Each message the
 * popup reports closes the dialog, and the dialog's listeners drive the status bar and the
 * full-screen callbacks.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import vn.ralrerio.sdk.extension.hideStatusBar
import vn.ralrerio.sdk.extension.showStatusBar
import vn.ralrerio.sdk.extension.startActivityOrLog

class InterstitialAd @JvmOverloads constructor(private val context: Context, private val attributeSet: AttributeSet? = null) {
    /**
     * Created lazily on first use, which is either loadAd or the first write to inventoryId.
     */
    private val interstitialPopup by lazy { InterstitialPopupAdView(context, attributeSet) }
    private lateinit var mWebView: WebView
    private var mDialog: Dialog? = null

    var inventoryId: Int? = null
        set(value) {
            field = value
            // Writing unitId runs BaseAdView's setter, which reapplies defaults and invalidates
            // the popup view.
            interstitialPopup.unitId = value
        }

    var adLoadCallback: AdManagerInterstitialAdLoadCallback? = null

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun loadAd(adRequest: AdRequest) {
        interstitialPopup.apply {
            loadAd(adRequest)
            listener = object : InterstitialPopupAdView.Listener {
                override fun onMessageReceived(message: String) {
                    try {
                        // Dismissing also fires the dismiss listener set in show, which restores
                        // the status bar and reports the dismissal. Exceptions from dismiss are
                        // swallowed.
                        mDialog?.dismiss()
                    } catch (_: Exception) {
                    }
                }

                override fun onWebViewReady(webView: WebView) {
                    mWebView = webView
                    setupWebView()
                }

                override fun onAdFailedToLoad(adUnitID: Int, error: String) {
                    adLoadCallback?.onAdFailedToLoad(adUnitID = adUnitID, error = error)
                }
            }
        }
    }

    fun show(activity: Activity) {
        // Each call builds a new dialog and replaces mDialog, so message and click handling close
        // only the most recent one.
        mDialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Back presses and outside touches do not close it; it closes through a popup message or
        // an ad click.
        mDialog?.setCancelable(false)

        val param = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mDialog?.window?.setLayout(param.width, param.height)
        mDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mDialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        mDialog?.setOnShowListener {
            activity.hideStatusBar()
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
        }
        mDialog?.setOnCancelListener {
            activity.showStatusBar()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
        mDialog?.setOnDismissListener {
            activity.showStatusBar()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }

        mDialog?.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.TOP
            window.attributes = layoutParams
        }

        (mWebView.parent as? ViewGroup)?.removeView(mWebView)
        // A view can have only one parent, so the WebView is first detached from any current
        // parent. Otherwise setContentView would throw IllegalStateException.
        mDialog?.setContentView(mWebView, param)

        // A failure to show is reported to the callback as a stack-trace string instead of
        // reaching the caller.
        try {
            mDialog?.show()
        } catch (ex: Exception) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(ex.stackTraceToString())
        }
    }

    private fun setupWebView() {
        mWebView.webViewClient = object : WebViewClient() {

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // With no callback set, nothing opens, yet true is still returned, so the WebView
                // never navigates by itself.
                if (adLoadCallback != null) {
                    if (adLoadCallback?.shouldOverrideOnAdClicked(
                            view = interstitialPopup, uri = url.toUri()
                        ) == true
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivityOrLog(intent)
                        mDialog?.dismiss()
                        fullScreenContentCallback?.onAdClicked()
                    }
                }
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                request?.let {
                    // A null callback yields null here, so nothing opens. With the default answer
                    // of true, the URL opens through ACTION_VIEW, the dialog closes, and the click
                    // is reported. NEW_TASK is set because context need not be an Activity.
                    if (adLoadCallback?.shouldOverrideOnAdClicked(
                            view = interstitialPopup, uri = it.url
                        ) == true
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivityOrLog(intent)
                        mDialog?.dismiss()
                        fullScreenContentCallback?.onAdClicked()
                    }
                }
                // Returning true on every path keeps all navigation out of the WebView.
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Passes the data of each window message event to a JavaScript object named
                // Android.
                val callback = "window.addEventListener('message', function(event) { " +
                        "Android.onReceiveMessage(event.data); });"

                mWebView.loadUrl("javascript:$callback")

                // Inside the client object, this refers to the WebViewClient, so the outer
                // instance is captured to read inventoryId.
                val instance = this@InterstitialAd
                // The result is the page HTML as a JSON-encoded string. Any occurrence of "iframe"
                // counts as a loaded ad; otherwise failure is reported with inventoryId, or -1 if
                // unset.
                mWebView.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();") {
                    if (it.contains("iframe")) {
                        adLoadCallback?.onAdLoaded()
                    } else {
                        adLoadCallback?.onAdFailedToLoad(instance.inventoryId ?: -1, "Ad do not rendered successfully")
                    }
                }
            }
        }
    }

    interface AdManagerInterstitialAdLoadCallback {
        fun onAdFailedToLoad(adUnitID: Int, error: String)

        fun onAdLoaded()

        /**
         * Because the default returns true, every click opens externally unless an implementation
         * returns false.
         */
        fun shouldOverrideOnAdClicked(view: BaseAdView, uri: Uri?) = true
    }

    interface FullScreenContentCallback {
        fun onAdClicked()

        fun onAdDismissedFullScreenContent()

        fun onAdFailedToShowFullScreenContent(error: String)

        fun onAdImpression()

        fun onAdShowedFullScreenContent()
    }
}
