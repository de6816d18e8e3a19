package vn.ralrerio.sdk.adnetwork.api

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.ads.AdRequest
import vn.ralrerio.sdk.adnetwork.ads.AdSize
import vn.ralrerio.sdk.adnetwork.ads.AdType
import vn.ralrerio.sdk.adnetwork.models.bid.ApplicationInfo
import vn.ralrerio.sdk.adnetwork.models.bid.Bid
import vn.ralrerio.sdk.adnetwork.models.bid.Device
import vn.ralrerio.sdk.adnetwork.models.bid.Impression
import vn.ralrerio.sdk.adnetwork.models.bid.User
import vn.ralrerio.sdk.adnetwork.models.container.Inventory
import vn.ralrerio.sdk.deps.ServiceLocator
import vn.ralrerio.sdk.domain.usecase.Md5UseCase
import vn.ralrerio.sdk.extension.getAppVersion
import vn.ralrerio.sdk.internal.CappingManager
import vn.ralrerio.sdk.internal.UriUtils
import vn.ralrerio.sdk.internal.helper.AnnotationExclusionStrategy
import vn.ralrerio.sdk.internal.helper.SingletonHolder
import vn.ralrerio.sdk.internal.helper.UserAgent2
import vn.ralrerio.sdk.internal.network.HttpClient2
import vn.ralrerio.sdk.internal.network.NetworkError

/**
 * Builds OpenRTB bid requests, posts them to the bid server named by the container's core and
 * turns the reply into the first bid. Network calls block, so callers run them off the main
 * thread.
 */
class BidClient(private val context: Context) {

    private val httpClient = HttpClient2.getInstance(context)

    val gson: Gson = GsonBuilder().setExclusionStrategies(AnnotationExclusionStrategy()).create()

    companion object : SingletonHolder<BidClient, Context>(::BidClient)

    /**
     * One request per AdRequest: its id and context (as "ext") go into the request, with one
     * impression (id "1") and the app and device. The caller adds the banner or video.
     */
    fun buildRequest(adRequest: AdRequest): BidRequest {
        val bidRequest = BidRequest(adRequest.id)
        bidRequest.imp = arrayOf(Impression("1"))
        bidRequest.app = ApplicationInfo(
            bundle = context.packageName,
            version = runCatching { context.getAppVersion() }.getOrNull()
        )
        val metrics = Resources.getSystem().displayMetrics
        bidRequest.device = Device(
            userAgent = runCatching { UserAgent2.getInstance(context).buildUserAgent() }.getOrNull(),
            make = Build.MANUFACTURER,
            model = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            width = metrics.widthPixels,
            height = metrics.heightPixels,
            language = Locale.getDefault().language
        )
        bidRequest.ext = adRequest.context
        return bidRequest
    }

    /**
     * Asks for a bid for the inventory whose id is position. A capped device (blacklisted by the
     * container) and a missing container get a failure without any request.
     */
    suspend fun fetchBid(position: Int, adType: AdType, size: AdSize?, bidRequest: BidRequest): ApiResult<Bid> {
        if (CappingManager.getInstance(context).isEnabled()) {
            return ApiResult.Failure(NetworkError("Ad request is blocked by capping"))
        }
        val endpoint = MBF.getInstance(context).container?.core?.url
            ?: return ApiResult.Failure(NetworkError("Ad network is not set up"))
        val inventory = MBF.getInstance(context).adNetworkInventories.firstOrNull { it.id == position }
        fillImpression(bidRequest.imp!!.first(), position, adType, size, inventory)
        userId()?.let { id -> bidRequest.user = User().apply { setId(id) } }

        val body = gson.toJson(bidRequest).toByteArray(Charsets.UTF_8)
        return try {
            val connection = httpClient.openPostConnection(UriUtils.buildUri(endpoint), body.size)
            try {
                connection.outputStream.use { it.write(body) }
                val responseCode = connection.responseCode
                if (responseCode == HttpsURLConnection.HTTP_NO_CONTENT) {
                    return ApiResult.Failure(NetworkError.create(responseCode, "No bid"))
                }
                val text = InputStreamReader(HttpClient2.getResponseStream(connection)).readText()
                if (responseCode != HttpsURLConnection.HTTP_OK) {
                    return ApiResult.Failure(NetworkError.create(responseCode, text))
                }
                parseBid(text)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            ApiResult.Failure(NetworkError(e))
        }
    }

    /**
     * The first bid of the first seat, with requestId set to the response id. A reply without bids
     * is a failure that carries the no-bid reason when the server gave one.
     */
    fun parseBid(text: String): ApiResult<Bid> {
        val response = gson.fromJson(text, BidResponse::class.java)
        val bid = response?.seatBids?.firstOrNull()?.getBids()?.firstOrNull()
            ?: return ApiResult.Failure(NetworkError("No bid: ${response?.noBidReasonCode ?: BidResponse.NoBidReasonCode.UNKNOWN}"))
        bid.requestId = response.id
        return ApiResult.Success(bid)
    }

    private fun fillImpression(impression: Impression, position: Int, adType: AdType, size: AdSize?, inventory: Inventory?) {
        impression.setTagId(position.toString())
        if (inventory != null && inventory.floorPrice > 0f) {
            impression.setBidFloor(inventory.floorPrice, "USD")
        }
        impression.getBanner()?.apply {
            setWidth(size?.width)
            setHeight(size?.height)
        }
        val metadata = inventory?.metadata
        impression.getVideo()?.apply {
            setWidth(size?.width)
            setHeight(size?.height)
            if (metadata != null) {
                setMinDuration(metadata.minDuration)
                setMaxDuration(metadata.maxDuration)
                setMinBitrate(metadata.minBitrate)
                setMaxBitrate(metadata.maxBitrate)
                setProtocols(metadata.protocols)
                setLinearity(metadata.linearity)
                setStartDelay(metadata.startDelay)
                setSkip(metadata.skip)
                setSkipMin(metadata.skipMin)
                setSkipAfter(metadata.skipAfter)
                setLoop(metadata.loop)
                metadata.mines?.let { setMines(it) }
            }
        }
    }

    /** MD5 of the device id, from the use case that DiInitializer registers; null without it. */
    private suspend fun userId(): String? {
        return try {
            ServiceLocator.shared.resolve(Md5UseCase::class.java).computeHash().getOrNull()
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /** Calls a tracker URL; any 2xx answer counts as sent. */
    suspend fun track(url: String): ApiResult<Int> {
        return get(url) { code, _ -> code }
    }

    /** Fetches the body behind a markup URL (a pass-back or a VAST tag). */
    suspend fun requestString(url: String): ApiResult<String> {
        return get(url) { _, text -> text }
    }

    private fun <T> get(url: String, result: (Int, String) -> T): ApiResult<T> {
        return try {
            val connection = httpClient.openGetConnection(UriUtils.buildUri(url))
            try {
                val responseCode = connection.responseCode
                val text = InputStreamReader(HttpClient2.getResponseStream(connection)).readText()
                if (responseCode in 200..299) {
                    ApiResult.Success(result(responseCode, text))
                } else {
                    ApiResult.Failure(NetworkError.create(responseCode, text))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            ApiResult.Failure(NetworkError(e))
        } catch (e: IllegalArgumentException) {
            ApiResult.Failure(NetworkError(e))
        }
    }
}
