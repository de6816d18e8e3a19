/*
 * Sends ad bid, tracker and plain URL calls through a shared BidClient on a background IO
 * coroutine scope, and hands bid and URL results back on the main thread. requestAd builds the
 * request itself and marks its first impression as banner or video, while requestBid takes a
 * request the caller has already built; both then call fetchBid. sendTracker fills the request id
 * into the tracker URL and only logs the outcome. The companion passes the constructor to
 * SingletonHolder, so callers reach the loader through it with a Context.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.api.BidClient
import vn.ralrerio.sdk.adnetwork.api.BidRequest
import vn.ralrerio.sdk.adnetwork.models.bid.Banner
import vn.ralrerio.sdk.adnetwork.models.bid.Bid
import vn.ralrerio.sdk.adnetwork.models.bid.Video
import vn.ralrerio.sdk.internal.helper.SingletonHolder

class AdLoader(context: Context) {

    private val apiClient: BidClient = BidClient.getInstance(context)
    /**
     * Every call in this class launches on this scope, so network work stays off the caller's
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    fun requestAd(
        position: Int,
        size: AdSize?,
        adType: AdType,
        adRequest: AdRequest,
        callback: (ApiResult<Bid>) -> Unit
    ) {
        val bidRequest: BidRequest
        // Any adType other than BANNER, not just video types, gets a Video impression.
        if (adType == AdType.BANNER) {
            bidRequest = apiClient.buildRequest(adRequest)
            // The request must come back with a non-empty imp list: a null list throws
            // NullPointerException here, and an empty one makes first() throw
            // NoSuchElementException.
            bidRequest.imp!!.first().setBanner(
                Banner()
            )
        } else {
            bidRequest = apiClient.buildRequest(adRequest)
            bidRequest.imp!!.first().setVideo(
                Video()
            )
        }
        scope.launch {
            val response = apiClient.fetchBid(position, adType, size, bidRequest)
            // The callback is switched onto the main thread so it can touch views directly.
            withContext(Dispatchers.Main) {
                callback.invoke(response)
            }
        }
    }

    /**
     * Asks for a bid on a request the caller has built itself (e.g. with a native impression);
     * the result comes back on the main thread.
     */
    fun requestBid(
        position: Int,
        adType: AdType,
        size: AdSize?,
        bidRequest: BidRequest,
        callback: (ApiResult<Bid>) -> Unit
    ) {
        scope.launch {
            val response = apiClient.fetchBid(position, adType, size, bidRequest)
            withContext(Dispatchers.Main) {
                callback.invoke(response)
            }
        }
    }

    fun sendTracker(
        url: String,
        requestId: String? = "",
        type: AdTrackerType = AdTrackerType.VIEWABLE
    ) {
        // Only a null requestId stops the call; the default empty string passes and turns the
        // placeholder into nothing.
        if (requestId == null) {
            MBF.info("Request ViewAd failed: missing requestId")
            return
        }
        if (TextUtils.isEmpty(url)) {
            MBF.info("Request ViewAd failed: missing url")
            return
        }
        // For example, with requestId "abc", a URL ending in "id={{REQUEST_ID}}" becomes one
        // ending in "id=abc"; a URL without the placeholder is sent unchanged.
        val trackerUrl = url.replace("{{REQUEST_ID}}", requestId)
        scope.launch {
            val result = apiClient.track(trackerUrl)
            if (result is ApiResult.Success) {
                MBF.info("Perform ${type.name} tracker succeed")
            } else {
                // This cast assumes a result that is not Success is always a Failure.
                result as ApiResult.Failure
                MBF.info("Perform ${type.name} tracker failed due to: ${result.error.message}")
            }
        }
    }

    fun requestUrl(
        url: String,
        callback: (ApiResult<String>) -> Unit
    ) {
        // Unlike sendTracker, the raw response body is passed back to the caller on the main
        // thread.
        scope.launch {
            val result = apiClient.requestString(url)
            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        }
    }

    companion object: SingletonHolder<AdLoader, Context>(::AdLoader)
}
