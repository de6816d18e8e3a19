package vn.ralrerio.sdk.adnetwork.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.json.JSONException
import org.json.JSONObject
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.extension.startActivityOrLog

class VideoWebView : WebView {

    private val playOnLoad = true
    private lateinit var vastTagContent: String

    /**
     * The tag must be stored before loadUrl, because onPageFinished reads it. With the
     * one-argument constructor alone, no settings or clients are set up and nothing is ever
     * injected.
     */
    constructor(context: Context, vastTagContent: String) : this(context) {
        this.vastTagContent = vastTagContent
        configureSettings()
        setupClients()
        loadUrl("file:///android_asset/aiactiv_vast_player.html") // load player template for vast tag content
    }

    constructor(context: Context) : super(context)

    private fun injectVastTag() {
        // Standard Base64 has no quote characters, and NO_WRAP leaves out line breaks, so any tag
        // content fits safely inside the single-quoted JavaScript literal below.
        val encodedBase64 = Base64.encode(vastTagContent.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8)
        val javascriptString = "javascript:window.createVastPlayer('$encodedBase64')"
        try {
            evaluateJavascript(javascriptString, null)
        } catch (err: Exception) {
            MBF.error(err, "injectJavaScript error")
        }
    }

    private fun setupClients() {
        webViewClient = VideoWebViewClient()
        webChromeClient = LoggingWebChromeClient()
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        settings.apply {
            setSupportZoom(false)
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = false
            loadsImagesAutomatically = true
            useWideViewPort = false
            // With this off, playAd can start the video right after AdLoaded without the user
            // tapping first.
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = false
            allowContentAccess = false
        }

        CookieManager.getInstance()?.acceptThirdPartyCookies(this)

        isHorizontalFadingEdgeEnabled = false
        isVerticalFadingEdgeEnabled = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        setBackgroundColor(Color.DKGRAY)
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
    }

    private class VideoWebViewClient: WebViewClient() {

        /**
         * This client is only installed by setupClients on a VideoWebView, so the cast holds; the
         * bundled player is loaded once per instance, so injection happens once.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            (view as VideoWebView?)?.apply {
                injectVastTag()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                if (url.startsWith("javascript")) {
                    return false
                }
                if (url.startsWith("video://")) {
                    handleVideoEvent(view as VideoWebView, url)
                    return true
                }
            }
            (view as VideoWebView?)?.apply {
                if (url != null) {
                    val customIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this.context.startActivityOrLog(customIntent)
                }
            }
            return true
        }

        @Suppress("DEPRECATION")
        @Deprecated(
            "Deprecated in Java",
            ReplaceWith("super.onReceivedError(view, errorCode, description, failingUrl)", "android.webkit.WebViewClient")
        )
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Load errors are only logged: the player is not reloaded and no callback reports the
            // failure.
            MBF.debug("error - code: $errorCode - description: $description - failingUrl: $failingUrl")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            error?.let { e ->
                MBF.debug("error - code: ${e.errorCode} - description: ${e.description} - failingUrl: ${request?.url}")
            }
        }
    }

    companion object {
        private fun handleVideoEvent(view: VideoWebView, url: String) {
            val decodedJsonString = Base64.decode(
                url.replaceFirst("video://", ""),
                Base64.NO_WRAP
            ).toString(Charsets.UTF_8)
            try {
                // getString throws JSONException when the "event" key is missing, and the catch
                // below handles it. Every event other than AdLoaded is ignored.
                JSONObject(decodedJsonString).getString("event")?.let { event ->
                    if (event.isNotEmpty()) {
                        when(event) {
                            "AdLoaded" -> {
                                // auto start video onload
                                if (view.playOnLoad) {
                                    try {
                                        // playAd is a function the bundled player page defines; it
                                        // starts playback once the player reports the ad is
                                        // loaded.
                                        view.evaluateJavascript("javascript:window.playAd()", null)
                                    } catch (err: Exception) {
                                        MBF.error(err, "injectJavaScript error")
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            } catch (err: JSONException) {
                MBF.error(err, "dispatchNativeCallback error")
            }
        }
    }
}
