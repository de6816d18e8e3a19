package vn.com.mimenix.cliptv.auth.mobi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Carrier single sign-on: shows the SSO sign-in page and, once it redirects to [OAUTH_URL],
 * returns its authorization "code" with RESULT_OK (LoginFragment, request code 500, then trades
 * the code for a token). A redirect without a code, or Back, returns RESULT_CANCELED.
 */
class LoginSSOActivity : AppCompatActivity() {

    companion object {
        // The app's registration with the SSO server; the tree does not carry the real values.
        val CLIENT_ID = "cliptv"
        val CLIENT_SECRET = ""
        val OAUTH_URL = "https://www.service.example/sso/callback"
        private const val AUTHORIZE_URL = "https://auth-sso.ralrerio.vn:8015/authorize"
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("still called below API 24")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onRedirect(url)
        }
        setContentView(webView)
        webView.loadUrl(authorizeUrl())
    }

    fun authorizeUrl(): String = Uri.parse(AUTHORIZE_URL).buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", CLIENT_ID)
        .appendQueryParameter("redirect_uri", OAUTH_URL)
        .build().toString()

    /** True when [url] is the redirect back to the app, which ends this screen. */
    fun onRedirect(url: String): Boolean {
        if (!url.startsWith(OAUTH_URL)) return false
        val code = Uri.parse(url).getQueryParameter("code")
        if (code.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("code", code))
        }
        finish()
        return true
    }
}
