/*
 * Loads an app-open ad into a WebView and shows it in a full-screen dialog. loadAd polls every 300
 * ms until MBF has ad network inventories, then starts the load on a lazily built OpenAppAdView
 * and attaches a listener. The listener hands back the WebView, and setupWebView installs a client
 * that reports success only if the finished page contains an iframe. show must come after the
 * WebView has been supplied; otherwise the uninitialised lateinit throws inside the try and is
 * reported as a failure to show. Taps on the page open externally, close the dialog and report
 * onAdClicked.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.extension.hideStatusBar
import vn.ralrerio.sdk.extension.showStatusBar
import vn.ralrerio.sdk.extension.startActivityOrLog

@Suppress("MemberVisibilityCanBePrivate")
class OpenAppAd @JvmOverloads constructor(
    private val context: Context, private val attributeSet: AttributeSet? = null
) {
    /**
     * Set by show and dismissed by the listener whenever a page message arrives.
     */
    internal var mDialog: Dialog? = null
    /**
     * Assigned by OpenAppAdViewListener.onWebViewReady before setupWebView runs.
     */
    internal lateinit var mWebView: WebView
    private val openAppAdView: OpenAppAdView by lazy {
        OpenAppAdView(context, attributeSet)
    }
    /**
     * Setting this forwards it to the view's unitId, which also builds the lazy view.
     */
    var inventoryId: Int? = null
        set(value) {
            field = value
            openAppAdView.unitId = value
        }
    /**
     * Runs the inventory polling; it uses the main looper unless replaced.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var adLoadCallback: OpenAppAdLoadCallback? = null
    var fullScreenContentCallback: FullScreenContentCallback? = null

    interface OpenAppAdLoadCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(adUnitID: Int, error: String)
        /**
         * The default of true opens the link and dismisses the dialog. Returning false only
         * swallows the tap, because the WebView client still blocks in-page navigation.
         */
        fun shouldOverrideOnAdClicked(
            view: BaseAdView, uri: Uri?
        ): Boolean = true
    }

    interface FullScreenContentCallback {
        fun onAdClicked()
        fun onAdDismissedFullScreenContent()
        fun onAdFailedToShowFullScreenContent(error: String)
        fun onAdImpression()
        fun onAdShowedFullScreenContent()
    }

    internal fun setupWebView() {
        mWebView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Installs a page listener that forwards each window message's data to the
                    // JavaScript object named Android.
                    mWebView.loadUrl("javascript:window.addEventListener('message', function(event) { Android.onReceiveMessage(event.data); });")
                    // This runs on every finished page load, so each load reports again. With no
                    // inventoryId set, a failure is reported with unit -1 and an empty error.
                    mWebView.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();") { html ->
                        // The ad counts as loaded only if the page contains an iframe
                        if (html.contains("iframe")) {
                            adLoadCallback?.onAdLoaded()
                        } else {
                            adLoadCallback?.onAdFailedToLoad(inventoryId ?: -1, "")
                        }
                    }
                }

                // Always returns true, so the WebView never navigates by itself. An approved tap
                // opens the link with NEW_TASK, because the context may not be an Activity.
                override fun shouldOverrideUrlLoading(
                    view: WebView?, request: WebResourceRequest?
                ): Boolean {
                    request?.let {
                        if (adLoadCallback?.shouldOverrideOnAdClicked(openAppAdView, it.url) == true) {
                            val intent = Intent(Intent.ACTION_VIEW, request.url)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivityOrLog(intent)
                            mDialog?.dismiss()
                            fullScreenContentCallback?.onAdClicked()
                        }
                    }
                    return true
                }

                // This is the pre-API 24 overload, and it applies the same rule to a raw URL
                // string.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (adLoadCallback?.shouldOverrideOnAdClicked(
                            openAppAdView,
                            Uri.parse(url)
                        ) == true
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivityOrLog(intent)
                        mDialog?.dismiss()
                        fullScreenContentCallback?.onAdClicked()
                    }
                    return true
                }
            }
        }
    }

    /**
     * The first check is posted with no delay, so it runs on a later looper turn even when called
     * on the main thread. Polling has no retry limit.
     */
    fun loadAd(adRequest: AdRequest) {
        // Check Ad Network Inventory
        val checkAdNetworkInventories: Runnable = object : Runnable {
            override fun run() {
                if (MBF.getInstance(context).adNetworkInventories.isEmpty()) {
                    handler.postDelayed(this, 300L)
                } else {
                    // Clears any pending copy of this runnable before starting the load.
                    handler.removeCallbacks(this)
                    openAppAdView.loadAd(adRequest)
                    openAppAdView.listener = OpenAppAdViewListener(this@OpenAppAd)
                }
            }
        }
        handler.postDelayed(checkAdNetworkInventories, 0L)
    }

    fun show(activity: Activity) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Each call builds a new dialog and replaces the previous reference.
        mDialog = Dialog(
            activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        mDialog?.apply {
            window?.apply {
                // Set Size
                setLayout(layoutParams.width, layoutParams.height)
                // Set Transparently
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                )
            }
            // Back press and outside touches do not close it; it closes on a tap, a page message
            // or an explicit dismiss.
            setCancelable(false)
            setOnShowListener {
                // Hide status bar when dialog is shown
                activity.hideStatusBar()
                // Showing the dialog reports both the shown event and an impression at once.
                fullScreenContentCallback?.onAdShowedFullScreenContent()
                fullScreenContentCallback?.onAdImpression()

            }
            // Restores the status bar hidden in the show listener.
            setOnDismissListener {
                // Show the status bar again when dialog is dismissed
                activity.showStatusBar()
                fullScreenContentCallback?.onAdDismissedFullScreenContent()
            }
            setOnCancelListener {
                // Show the status bar again when dialog is cancelled
                activity.showStatusBar()
                fullScreenContentCallback?.onAdDismissedFullScreenContent()
            }
            try {
                (mWebView.parent as? ViewGroup)?.removeView(mWebView)
                setContentView(mWebView, layoutParams)
                mDialog?.show()
            } catch (e: Exception) {
                // The full stack trace is passed as the error text.
                fullScreenContentCallback?.onAdFailedToShowFullScreenContent(e.stackTraceToString())
            }
        }
    }
}
