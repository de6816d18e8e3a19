/*
 * Makes one GET for the container and maps the outcome to an ApiResponse. A 200 is parsed from
 * JSON into a Container, 500 and above becomes SERVER_ERROR, other codes and unparsable bodies
 * INTERNAL_ERROR, and open or I/O failures NETWORK_ERROR.
 */
package vn.ralrerio.sdk.adnetwork.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import java.io.InputStreamReader
import javax.net.ssl.HttpsURLConnection
import vn.ralrerio.sdk.adnetwork.models.container.Container
import vn.ralrerio.sdk.internal.UriUtils
import vn.ralrerio.sdk.internal.helper.SingletonHolder
import vn.ralrerio.sdk.internal.network.ApiResponse
import vn.ralrerio.sdk.internal.network.HttpClient2
import vn.ralrerio.sdk.internal.network.NetworkError
import vn.ralrerio.sdk.internal.network.NetworkErrorCode

/**
 * Fetches the container (inventories, bid server, capping) that belongs to a write key. Runs on the
 * calling thread.
 */
class ContainerApi(context: Context) {

    private val httpClient = HttpClient2.getInstance(context)

    companion object FACTORY : SingletonHolder<ContainerApi, Context>(::ContainerApi)

    fun fetchContainer(writeKey: String, endpoint: String): ApiResponse<Container> {
        // Opened outside the main try, so a failed open returns before the finally block, which
        // needs an assigned connection.
        val connection: HttpsURLConnection
        try {
            connection = httpClient.openGetConnection(UriUtils.buildUri(endpoint))
        } catch (e: Exception) {
            return ApiResponse.createAsError(NetworkErrorCode.NETWORK_ERROR, NetworkError(e))
        }
        // The write key goes in the same header as for batch uploads.
        connection.setRequestProperty("Authorization", "$writeKey@android")
        return try {
            val responseCode = connection.responseCode
            // Read for every status, so the server's error text is carried in the NetworkError.
            val text = InputStreamReader(HttpClient2.getResponseStream(connection)).readText()
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                ApiResponse.createAsSuccess(Gson().fromJson(text, Container::class.java))
            } else if (responseCode >= HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                // For example, 503 counts as a server error, while 404 or a redirect code falls to
                // INTERNAL_ERROR below.
                ApiResponse.createAsError(NetworkErrorCode.SERVER_ERROR, NetworkError.create(responseCode, text))
            } else {
                ApiResponse.createAsError(NetworkErrorCode.INTERNAL_ERROR, NetworkError.create(responseCode, text))
            }
        } catch (e: IOException) {
            ApiResponse.createAsError(NetworkErrorCode.NETWORK_ERROR, NetworkError(e))
        } catch (e: JsonParseException) {
            ApiResponse.createAsError(NetworkErrorCode.INTERNAL_ERROR, NetworkError(e))
        } finally {
            // Runs on every path after the open, parse failures included.
            connection.disconnect()
        }
    }
}
