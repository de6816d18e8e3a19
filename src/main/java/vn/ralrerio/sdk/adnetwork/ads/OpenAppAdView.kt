/*
 * Shows a bid's ad markup in a WebView and hands that WebView to a listener; the WebView is never
 * added to this view. loadAd picks the ad size from inventory metadata and screen width, then
 * requests a bid through the shared AdLoader. Markup that is a URL is fetched first by
 * requestPassBack; other markup goes straight to prepareWebView. prepareWebView sets
 * webViewSetupFailed, and callers check it before calling onWebViewReady. listener must be
 * assigned before loadAd, because every result path calls it.
 */
package vn.ralrerio.sdk.adnetwork.ads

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
import vn.ralrerio.sdk.extension.isTelevision

class OpenAppAdView(
    context: Context,
    attributeSet: AttributeSet?
) : BaseAdView(context, attributeSet) {

    /**
     * Receives the result of each load: a loaded WebView, a message from the page's script, or a
     * failure together with the unit id (-1 when the id is null).
     */
    interface OpenAppAdViewListener {
        fun onWebViewReady(webView: WebView)
        fun onJsMessage(message: String)
        fun onAdFailedToLoad(adUnitId: Int, error: String)
    }

    /**
     * Replaced on every successful load, so it only refers to the most recent ad.
     */
    private lateinit var webView: WebView
    /**
     * Reset at the start of prepareWebView and set in its catch block; callers read it right after
     * the call returns.
     */
    private var webViewSetupFailed = false
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException, and the load
     * callbacks and script bridges all read it.
     */
    lateinit var listener: OpenAppAdViewListener
    /**
     * Looked up once, on first access, using the unitId at that moment; later changes to unitId do
     * not update it.
     */
    private val inventory by lazy { MBF.getInstance(context).adNetworkInventories.firstOrNull { it.id == unitId } }

    /**
     * Wraps the markup in a page with no margins; the second viewport tag fixes the layout width
     * to the ad width in dp that it is given.
     */
    private fun createHTML(adMarkup: String, width: Int): String {
         return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>" +
                "<meta name=\"viewport\" content=\"width=$width, shrink-to-fit=YES\"></head>" +
                "<body style=\"margin: 0; padding: 0; background-color: #E6E6FA\">$adMarkup</body></html>"
    }


    /**
     * The placeholders are replaced before the markup is wrapped; for example, a price of 1.5f
     * becomes the text "1.5".
     */
    private fun prepareWebView(context: Context, adMarkup: String, requestId: String, price: Float, width: Int): WebView {
        webViewSetupFailed = false
        val webView = WebView(context)
        val htmlContent = createHTML(
            adMarkup
                .replace("{{REQUEST_ID}}", requestId)
                .replace("{{AUCTION_PRICE}}", price.toString())
        , width)

        try {
            webView.settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                // On a television the page uses a wide viewport and is zoomed out to fit the view.
                if (context.isTelevision()) {
                    useWideViewPort = true
                    loadWithOverviewMode = true
                }
            }
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false

            // Consume move events so the ad content cannot be scrolled
            webView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    true
                } else {
                    false
                }
            }
            // A close request from the page reaches the listener as an empty message through the
            // same onJsMessage call.
            webView.addJavascriptInterface(CloseBridge(onClose = { listener.onJsMessage("") }), "Inject")
            // Page scripts can call Android.onReceiveMessage(text) to pass any string on to the
            // listener.
            webView.addJavascriptInterface(object {
                @JavascriptInterface
                fun onReceiveMessage(message: String) {
                    listener.onJsMessage(message)
                }
            }, "Android")
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // With a null base URL the page loads as about:blank.
            webView.loadDataWithBaseURL(
                null,
                htmlContent,
                "text/html",
                null,
                null)
        } catch (e: Exception) {
            // Any message containing "WebView" counts as a missing WebView. An exception without a
            // message is reported as unknown, and the unloaded view is not handed to the listener.
            webViewSetupFailed = true
            // A failure is reported to the listener here, and the half-built WebView is still
            // returned.
            e.message.orEmpty().let {
                if (it.contains("MissingWebViewPackageException") || it.contains("No WebView installed") || it.contains("WebView")) {
                    listener.onAdFailedToLoad(unitId ?: -1, "No WebView installed")
                } else {
                    listener.onAdFailedToLoad(unitId ?: -1, "Unknown Error")
                }
            }
        }
        return webView
    }

    /**
     * When unitId is -1 no request is made and the callback never runs, so the listener is never
     * told anything.
     */
    private fun processAdRequest(adRequest: AdRequest, callback: (ApiResult<Bid>) -> Unit) {
        // A missing unit id is still requested, as -1
        if (unitId != -1) {
            val adLoader = AdLoader.getInstance(context)
            adLoader.requestAd(unitId ?: -1, size, AdType.BANNER, adRequest, callback = callback)
        }
    }

    /**
     * The fetched response body is used as the markup, but the request id and price still come
     * from the original bid.
     */
    private fun requestPassBack(adMarkup: String, width: Int, bid: Bid) {
        val adLoader = AdLoader.getInstance(context)
        adLoader.requestUrl(adMarkup) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // prepareWebView resets the failure flag, so the check on the next line
                    // reflects only this setup.
                    webView = prepareWebView(context, result.data, bid.requestId ?: "", bid.price, width)
                    if (!webViewSetupFailed) listener.onWebViewReady(webView)
                }
                is ApiResult.Failure -> {
                    val errorMessage = "Load Ad failed: ${result.error.message}"
                    listener.onAdFailedToLoad(unitId ?: -1, errorMessage)
                }
            }
        }
    }

    /**
     * Example: metadata 320x50, widthPixels 1080 and density 3.0 give a width of 360 dp, a ratio
     * of 0.15625 and a height of 56 (56.25 truncated). A responsive value of null counts as
     * responsive.
     */
    override fun adaptiveSize(width: Int) {
        val inventoryWidth = inventory?.metadata?.width
        val inventoryHeight = inventory?.metadata?.height

        if (inventory?.metadata?.responsive == false) return

        if (inventoryWidth != null && inventoryHeight != null) {
            val aspectRatio = inventoryHeight.toFloat() / inventoryWidth.toFloat()
            val screenWidth = (width / resources.displayMetrics.density).toInt()
            size = AdSize.forCustomBanner(screenWidth, (aspectRatio * screenWidth).toInt())
        }
    }

    override fun loadAd(adRequest: AdRequest) {
        if (inventory != null) {
            // With an inventory entry, the size stays EMPTY unless adaptiveSize finds both a width
            // and a height and the entry is not marked non-responsive.
            size = AdSize.EMPTY
        }
        adaptiveSize(resources.displayMetrics.widthPixels)
        processAdRequest(adRequest) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val adLoader = AdLoader.getInstance(context)
                    // Null markup becomes an empty string, which is not a valid URL, so it is
                    // loaded as an empty page.
                    val adMarkup = result.data.adMarkup ?: ""
                    // A URL markup has to be fetched before it can be shown
                    if (URLUtil.isValidUrl(adMarkup)) {
                        requestPassBack(adMarkup, size.width, result.data)
                    } else {
                        webView = prepareWebView(context, adMarkup, result.data.requestId ?: "", result.data.price, size.width)
                        if (!webViewSetupFailed) listener.onWebViewReady(webView)
                    }

                    // The viewable tracker is sent as soon as the bid arrives, before any
                    // pass-back fetch finishes and even if the WebView setup fails.
                    result.data.extension?.viewableUrl?.let {
                        adLoader.sendTracker(it, result.data.requestId, AdTrackerType.VIEWABLE)
                    }
                }
                is ApiResult.Failure -> {
                    val errorMessage = "Load Ad failed: ${result.error.message}"
                    listener.onAdFailedToLoad(unitId ?: -1, errorMessage)
                }
            }
        }
    }
}
