/*
 * Opens HTTPS connections to a URI, set up as GET or as POST with a JSON body, each sending gzip
 * Accept-Encoding, a user agent from UserAgent2 and 60-second timeouts. The companion's
 * openConnection rejects any URL that is not https. getResponseStream picks the success or error
 * stream and unzips it when the server reports gzip. Opening only configures the connection; the
 * caller writes the body and reads the response.
 */
package vn.ralrerio.sdk.internal.network

import android.content.Context
import android.net.Uri
import java.io.InputStream
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import vn.ralrerio.sdk.internal.helper.SingletonHolder
import vn.ralrerio.sdk.internal.helper.UserAgent2

internal class HttpClient2(context: Context) {
    private val userAgentProvider: UserAgent2 = UserAgent2.getInstance(context)
    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects.
     */
    private val connectTimeout: Int = 60_000
    private val readTimeout: Int = 60_000

    fun openGetConnection(uri: Uri): HttpsURLConnection {
        return openConnection(uri).apply {
            instanceFollowRedirects = true
            connectTimeout = this@HttpClient2.connectTimeout
            readTimeout = this@HttpClient2.readTimeout
            requestMethod = "GET"
            setRequestProperty("Accept-Encoding", "gzip")
            setRequestProperty("User-Agent", userAgentProvider.buildUserAgent())
        }
    }

    fun openPostConnection(uri: Uri, bodyLength: Int): HttpsURLConnection {
        return openConnection(uri).apply {
            instanceFollowRedirects = true
            connectTimeout = this@HttpClient2.connectTimeout
            readTimeout = this@HttpClient2.readTimeout
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Accept-Encoding", "gzip")
            setRequestProperty("User-Agent", userAgentProvider.buildUserAgent())
            setRequestProperty("Content-Type", "application/json")
            // Content-Length comes from bodyLength, so the caller must write exactly that many
            // bytes to the output stream.
            setRequestProperty("Content-Length", "$bodyLength")
        }
    }

    enum class HttpMethod {
        POST,
        GET,
        DELETE,
        PUT
    }

    companion object : SingletonHolder<HttpClient2, Context>(::HttpClient2) {

        fun getResponseStream(conn: HttpsURLConnection): InputStream {
            // Status codes of 400 and above are read from errorStream, which HttpURLConnection
            // returns as null when there is no error body.
            val stream = if (conn.responseCode < 400) {
                conn.inputStream
            } else {
                conn.errorStream
            }
            // The value match ignores case, but the header name is looked up exactly as written.
            val contentEncoding: String? = conn.headerFields["Content-Encoding"]?.find {
                it.equals(
                    "gzip", true
                )
            }
            return if (contentEncoding != null) {
                GZIPInputStream(stream)
            } else {
                stream
            }
        }

        fun applyRequestHeaders(conn: HttpsURLConnection, requestHeaders: Map<String, String>) {
            for ((k, v) in requestHeaders) {
                conn.setRequestProperty(k, v)
            }
        }


        fun openConnection(uri: Uri): HttpsURLConnection {
            // URL.openConnection yields an HttpsURLConnection only for https URLs, so any other
            // scheme ends in IllegalArgumentException.
            return when (val conn = URL(uri.toString()).openConnection()) {
                is HttpsURLConnection -> {
                    conn
                }
                else -> throw IllegalArgumentException("The scheme of the server url must be https.$uri")
            }
        }
    }
}
