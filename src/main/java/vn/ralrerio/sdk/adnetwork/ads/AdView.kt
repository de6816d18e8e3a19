/*
 * Banner view that loads an ad, renders the returned markup in a child WebView and reports the
 * outcome to adListener. loadAd sends a bid request. Its BidResponseHandler ends in attachView,
 * either at once or after fetching markup from a URL. attachView wraps the markup in a page from
 * createHTML, which may add a close button driven by the inventory metadata. Page events then
 * decide loaded or failed and route clicks outside. Two JavaScript interfaces let the page hide
 * the view or ask for a relayout, with UI changes posted through the main-thread handler.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import vn.ralrerio.sdk.adnetwork.models.container.Inventory
import vn.ralrerio.sdk.extension.startActivityOrLog

@SuppressLint("SetJavaScriptEnabled")
class AdView(context: Context, attributeSet: AttributeSet?) :
    BaseAdView(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    /**
     * Main-thread handler used by resizeAd and adaptiveSize, so size and layout changes requested
     * from other threads run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reassigned by every attachView; the isInitialized check there tells whether an earlier ad's
     * WebView must be removed.
     */
    private lateinit var webView: WebView

    var adListener: AdListener = object : AdListener {
        override fun onAdClose() {}

        override fun onAdFailedToLoad(adUnitId: Int, error: String?) {}

        override fun onAdLoaded(adUnitId: Int) {}
    }

    /**
     * Resolved once, on first use, by matching unitId against the SDK inventories; a null result
     * is cached too, so a unitId set afterwards is not looked up again.
     */
    private val inventory: Inventory? by lazy(InventoryFinder(context, this))

    /**
     * Fills the placeholders, wraps the markup in a page and adds a new WebView as a child, in place
     * of an earlier ad's. For a price of 1.5f, {{AUCTION_PRICE}} becomes "1.5".
     */
    internal fun attachView(adMarkup: String, requestId: String, price: Float) {
        val html = adMarkup
            .replace("{{REQUEST_ID}}", requestId)
            .replace("{{AUCTION_PRICE}}", price.toString())
        val content = createHTML(html)

        try {
            // A new WebView is built on every call; the previous one is removed only after the new
            // one has begun loading.
            webView = WebView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                webViewClient = object: WebViewClient() {

                    // Here webView is the field, read when the event fires, so it refers to this
                    // new WebView unless a later attachView has replaced it.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Inject a JS listener that forwards messages posted by the ad markup
                        webView.loadUrl("javascript:if (!window.adMessageListener) { window.adMessageListener = function(event) { Android.onReceiveMessage(event.data); }; window.addEventListener('message', window.adMessageListener); }")


                        // The DOM comes back as a JSON-encoded string. The ad counts as loaded if
                        // that text contains "iframe" or "adspace" anywhere; otherwise the whole
                        // view is hidden and the failure is reported with unitId, or -1.
                        webView.evaluateJavascript("(function() { return document.documentElement.outerHTML; })();") { html ->
                            if (html.contains("iframe") ||
                                html.contains("adspace")
                            ) {
                                adListener.onAdLoaded(unitId ?: -1)
                            } else {
                                this@AdView.visibility = View.GONE
                                adListener.onAdFailedToLoad(
                                    unitId ?: -1,
                                    "Ad do not rendered successfully"
                                )
                            }
                        }

                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        // Also injected at page start. A page that already has the listener keeps
                        // only that one, so each message is forwarded once.
                        webView.loadUrl("javascript:if (!window.adMessageListener) { window.adMessageListener = function(event) { Android.onReceiveMessage(event.data); }; window.addEventListener('message', window.adMessageListener); }")
                    }

                    // Used from API 24 on. Every navigation is cancelled by returning true, and
                    // the URL opens in a new task only when shouldOverrideOnAdClicked returns
                    // true.
                    @TargetApi(Build.VERSION_CODES.N)
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest?
                    ): Boolean {
                        request?.let {
                            if (adListener.shouldOverrideOnAdClicked(this@AdView, it.url)) {
                                val intent = Intent(Intent.ACTION_VIEW, it.url)
                                    .apply {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                this@AdView.context.startActivityOrLog(intent)
                            }
                        }
                        return true
                    }

                    @Suppress("deprecation")
                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if (adListener.shouldOverrideOnAdClicked(this@AdView, Uri.parse(url))) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            this@AdView.context.startActivityOrLog(intent)
                        }
                        return true
                    }
                }
            }.also {
                // Inside this block, it is the new WebView while the webView field still holds the
                // previous one, because the assignment happens only after also returns.
                it.settings.apply {
                    // JavaScript is required by the injected listener, the close script and both
                    // bridges; media may start without a user tap.
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                }

                it.isVerticalScrollBarEnabled = false
                it.isHorizontalScrollBarEnabled = false

                // Only ACTION_SCROLL events are consumed, so mouse-wheel scrolling is blocked
                // while taps and touch drags still reach the page.
                it.setOnTouchListener { _, event ->
                    val isMouseWheelEvent = event.action == MotionEvent.ACTION_SCROLL
                    isMouseWheelEvent
                }
                val closeAction = HideViewAction(it, this)
                // The close script's click handler calls Inject.close() on this object.
                it.addJavascriptInterface(CloseBridge(closeAction), "Inject")

                // Interface that receives the messages forwarded by the injected JS listener
                it.addJavascriptInterface(AdMessageBridge(it, this), "Android")

                it.layoutParams =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.BOTTOM
                    }
                it.loadDataWithBaseURL(null, content, "text/html", null, null)

                // The WebView of an earlier ad is removed and destroyed, with its page and bridges.
                if (this::webView.isInitialized) {
                    removeView(webView)
                    webView.destroy()
                }
                addView(it)
            }
        } catch (e: Exception) {
            // An exception without a message is reported as unknown. Any message mentioning
            // "WebView" counts as a missing WebView. unitId must be set here, or this throws.
            e.message.orEmpty().let {
                when {
                    it.contains(other = "MissingWebViewPackageException") || it.contains(
                        other = "No WebView installed"
                    ) || it.contains(other = "WebView") -> {
                        adListener.onAdFailedToLoad(unitId!!, "No WebView installed")
                    }

                    else -> adListener.onAdFailedToLoad(unitId!!, "Unknown Error")
                }
            }
        }
    }

    /**
     * Gives an empty string unless an inventory exists and its metadata has adClose set to true.
     * Otherwise the script, on window load, appends a 20 by 20 image at the top-left of the first
     * div under an adspace element after adCloseDelay seconds, or 2 when unset. A delay of 3 gives
     * a 3000 ms timeout. A page without that div gets no button.
     */
    private fun closeScript(): String {
        val inv = inventory
        return if (inv == null) {
            ""
        } else if (inv.metadata.adClose != true) {
            ""
        } else {
            val delay = inv.metadata.adCloseDelay
            "<script>" +
                "function showAdClose(delay = 0) {" +
                "  const closeImage = document.createElement(\"img\");" +
                "  closeImage.width = 20;" +
                "  closeImage.height = 20;" +
                "  closeImage.style.position = \"absolute\";" +
                "  closeImage.style.top = \"2px\";" +
                "  closeImage.style.left = \"2px\";" +
                "  closeImage.style.cursor = \"pointer\";" +
                "  closeImage.src = `data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAMAAABg3Am1AAAAmVBMVEVHcEwAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAD///8EBAT6+vpycnL4+Ph3d3fy8vL29vZlZWVqamr8/PyAgIDq6upFRUUaGhpSUlItLS2cnJyRkZFZWVnU1NSDg4MyMjKEhITf398TExMkJCTf5nprAAAAF3RSTlMA+AkrcmXe5P7yWLnrxCPbljqIrhIyfJEh/8cAAAHUSURBVEjHlVbXgoMgEERjjZqYunjWeKbncuX/P+6EWBBRw74JMwJbZhchztSZ7nuGrSi24fn6TkXjttA3pgKNBaajLcbg6yX0zFjPBuBbzQChmfutCL9zLBgyb9XHzw0YNsvUebxuw6jZmhweQOkw5gQfXM7HUx95Op6fATmDudWO3P/3VuTRIws4/P0R5cWV/MhsXr51yP9vmFgSdhlZQpevZNWrvasRfz4LuoPTDqPC4+RIvvZVfKlD7xj3GTUe4wON4I4S1nTvnPcZhwaPM7rg0wNe+fP302ymccDji8srSUha6VVGHFKOweA/4urMMhjqpk7luMtg8d/1JUtHzUwQMkIG/9W4wV0hva0XlhFFIjxYGvIZr7OMlvrJBCbYIIeNaxCmo3iwPNQtyh6jiy8fgVwYY/B4UFCvEML2uTjn8WDJE6SvJP3orlvjCbeCNx04NtAAG/nUGEo+YbKS5JNLb0dlCqi9xKtIBwpIVKJVUWfiEh0RgUwoAtUREjLTFbJkWsg4qYRpqWzE+ONNMS7lnubsoNxfeLlvG0rwZkMpGa5cy5poimDO5dqusxI39qUYbogb+2t0sCRGB8FwopiOvpiYZ+j4s3Rt2yXjz6w3/vwD79+qJrKCwKwAAAAASUVORK5CYII=`;" +
                "  closeImage.addEventListener(\"click\", function() {" +
                "    if (Inject) {" +
                "       Inject.close();" +
                "    }" +
                "  });" +
                "  const adspace = document.querySelector(\"adspace>div\");" +
                "  if (adspace) {" +
                "    setTimeout(() => {" +
                "      adspace.appendChild(closeImage);" +
                "    }, delay * 1000);" +
                "  }" +
                "}" +
                "window.onload = (event) => {" +
                "  showAdClose(${delay ?: 2});" +
                "};" +
                "</script>"
        }
    }

    /**
     * The second viewport tag carries the view's width at the moment of the call.
     */
    private fun createHTML(adMarkup: String): String {

        val closeScript = if (inventory == null) {
            ""
        } else {
            closeScript()
        }
        return "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>" +
            "<meta name=\"viewport\" content=\"width=$width, shrink-to-fit=YES\">" +
            closeScript +
            "</head><body style=\"margin: 0; padding: 0;\">" +
            adMarkup +
            "</body></html>"
    }

    /**
     * Called by AdMessageBridge for every action except close_ad.
     */
    internal fun resizeAd() {
        handler.post {
            requestLayout()
        }
    }

    /**
     * Keeps the aspect ratio of the current size while converting a pixel width to dp. With a
     * 320x50 size, 1080 px at density 3.0 gives widthDp 360 and heightDp 56, since 0.15625 * 360 =
     * 56.25 is truncated. Without an inventory entry, nothing changes.
     */
    override fun adaptiveSize(width: Int) {
        val inv = inventory
        if (inv == null) {
            return
        }
        inv.metadata.let {
            val ratio = size.height.toFloat() / size.width
            val widthDp = (width / context.resources.displayMetrics.density).toInt()
            val heightDp = (ratio * widthDp).toInt()
            handler.post {
                this.size = AdSize.forCustomBanner(widthDp, heightDp)
            }
        }

    }

    /**
     * The request carries the current size and type, and its result goes to a BidResponseHandler
     * bound to this view and the shared AdLoader. Without a unitId, the failure is reported with
     * -1.
     */
    override fun loadAd(adRequest: AdRequest) {
        val unitId = this.unitId
        if (unitId != null) {
            val loader = AdLoader.getInstance(context)
            loader.requestAd(
                unitId, this.size, type, adRequest, BidResponseHandler(adLoader = loader, adView = this)
            )
        } else {
            if (unitId != null) {
                adListener.onAdFailedToLoad(unitId, "Load Ad failed: missing Ad unit ID or size")
            } else {
                adListener.onAdFailedToLoad(-1, "Load Ad failed: missing Ad unit ID or size")
            }
        }

    }
}
