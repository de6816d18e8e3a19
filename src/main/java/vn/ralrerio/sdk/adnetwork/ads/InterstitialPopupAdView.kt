/*
 * Loads an interstitial popup ad into a WebView and reports the outcome through a Listener. loadAd
 * asks AdLoader for a bid. If the bid's markup is a valid URL, the markup is fetched from that URL
 * first; otherwise it is used directly. prepareWebView fills placeholders in the markup, wraps it
 * in a page, loads it into a new WebView and sets webViewSetupFailed. The callbacks read that flag
 * to decide between onWebViewReady and a failure report, so listener must be assigned before
 * loadAd runs.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.models.bid.Bid
import vn.ralrerio.sdk.adnetwork.models.container.Inventory

internal class InterstitialPopupAdView(context: Context, attrs: AttributeSet?) : BaseAdView(context, attrs) {
    /**
     * The host implements these callbacks; they are invoked from AdLoader callbacks and from the
     * WebView's JavaScript bridges.
     */
    interface Listener {
        fun onWebViewReady(webView: WebView)
        fun onMessageReceived(msg: String)
        fun onAdFailedToLoad(code: Int, message: String)
    }

    /**
     * Assigned only once a bid or passback succeeds, so reading it before then throws.
     */
    private lateinit var webView: WebView
    private var webViewSetupFailed = false
    /**
     * Read inside the bridges, the catch block and every loader callback, so it must be set before
     * loadAd.
     */
    lateinit var listener: Listener

    private val inventory: Inventory? by lazy {
        val mbf = MBF.getInstance(context)
        mbf.adNetworkInventories.find { it.id == unitId }
    }

    private fun createHTML(adMarkup: String, width: Int): String {
        // The requested width goes into the second viewport tag. The body has no margin or padding
        // and a fixed background colour.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/><meta name=\"viewport\" content=\"width=$width, shrink-to-fit=YES\"></head><body style=\"margin: 0; padding: 0; background-color: #E6E6FA\">$adMarkup</body></html>"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebView(context: Context, ad: String, requestId: String, price: Float, width: Int): WebView {
        // Reset on every call so that an earlier setup failure does not suppress onWebViewReady
        // for a later ad.
        webViewSetupFailed = false
        val webView = WebView(context)
        // Placeholders are replaced before wrapping, so a price of 1.5f appears in the markup as
        // "1.5".
        val html = createHTML(ad
            .replace("{{REQUEST_ID}}", requestId)
            .replace("{{AUCTION_PRICE}}", price.toString()), width
        )

        try {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture = false
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            // Consume move events so the ad content cannot be scrolled
            webView.setOnTouchListener {
                    _, e -> if (e.action == MotionEvent.ACTION_MOVE) { true } else { false }
            }
            // Page scripts reach this object as "Inject". Its lambda forwards an empty string as
            // the message.
            webView.addJavascriptInterface(CloseBridge { listener.onMessageReceived("") }, "Inject")
            // Page scripts call Android.onReceiveMessage(json), and the string reaches the
            // listener unchanged.
            webView.addJavascriptInterface(object {
                @JavascriptInterface
                fun onReceiveMessage(jsonString: String) {
                    listener.onMessageReceived(jsonString)
                }
            }, "Android")
            webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Loaded with a null base URL, so the page has no origin of its own.
            webView.loadDataWithBaseURL(null, html, "text/html", null, null)
        } catch (e: Exception) {
            // Any message containing "WebView" is reported as no WebView installed. An exception
            // without a message is reported as unknown, and the unloaded view is not handed on.
            webViewSetupFailed = true
            e.message.orEmpty().let { message ->
                if (message.contains("MissingWebViewPackageException")
                    || message.contains("No WebView installed")
                    || message.contains("WebView")
                ) {
                    listener.onAdFailedToLoad(
                        unitId ?: -1,
                        "No WebView installed")
                } else {
                    listener.onAdFailedToLoad(
                        unitId ?: -1,
                        "Unknown Error"
                    )
                }
            }
        }
        // Returned even when setup threw; callers check webViewSetupFailed before handing it on.
        return webView
    }


    private fun processAdRequest(adRequest: AdRequest, callback: (response: ApiResult<Bid>) -> Unit) {

        // When unitId is -1, neither the loader nor the callback is invoked, so the listener hears
        // nothing. A null unitId passes this check and is sent as -1.
        if (unitId != -1) {
            val loader = AdLoader.getInstance(context)
            loader.requestAd(unitId ?: -1, size, AdType.BANNER, adRequest) {
                response -> callback(response)
            }
        }
    }

    private fun requestPassBack(adMarkup: String, width: Int, bid: Bid) {
        val loader = AdLoader.getInstance(context)
        loader.requestUrl(adMarkup) {
                response ->
            when (response) {
                is ApiResult.Success -> {
                    // The fetched body becomes the markup, while the request id and price still
                    // come from the original bid.
                    webView = prepareWebView(context, response.data, bid.requestId ?: "", bid.price, width)
                    if (!webViewSetupFailed) unitId.let {
                        listener.onWebViewReady(webView)
                    }
                }

                is ApiResult.Failure -> {
                    // A failure whose error message is "timeout" is reported as "Load Ad failed:
                    // timeout".
                    val errorMessage = "Load Ad failed: ${response.error.message}"
                    listener.onAdFailedToLoad(
                        unitId ?: -1,
                        errorMessage
                    )
                }
            }
        }
    }

    /**
     * Left empty, so size keeps whatever value loadAd sets.
     */
    override fun adaptiveSize(width: Int) {}
    override fun loadAd(adRequest: AdRequest) {

        // This size goes with the bid request, and its width becomes the viewport width of the
        // HTML.
        size = AdSize.EMPTY

        processAdRequest(adRequest) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val loader = AdLoader.getInstance(context)
                    val bid = response.data
                    // Markup that parses as a URL is treated as a passback address rather than
                    // HTML.
                    if (URLUtil.isValidUrl(bid.adMarkup)) {
                        requestPassBack(bid.adMarkup ?: "", size.width, bid)
                    } else {
                        webView = prepareWebView(context, bid.adMarkup ?: "", bid.requestId ?: "", bid.price, size.width)
                        if (!webViewSetupFailed) unitId.let {
                            listener.onWebViewReady(webView)
                        }
                    }
                    // The viewable tracker is sent from this branch rather than from the passback
                    // callback, and only when both the extension and its viewableUrl are non-null.
                    val extension = bid.extension
                    extension?.let {
                        val tracker = extension.viewableUrl
                        tracker?.let {
                            loader.sendTracker(tracker,bid.requestId, AdTrackerType.VIEWABLE)
                        }
                    }

                }

                is ApiResult.Failure -> {
                    val errorMessage = "Load Ad failed: ${response.error.message}"
                    listener.onAdFailedToLoad(
                        unitId ?: -1,
                        errorMessage
                    )
                }
            }
        }
    }
}
