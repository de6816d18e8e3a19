/*
 * Builds a native-ad bid request from the assets configured for one ad unit, sends it, and turns
 * the winning bid's markup into a NativeAd. A loader is made through Builder, which copies an
 * optional delivery callback, binding map and template view into it. loadAd gets asset requests
 * from prepareAssets, which maps each configured asset through createAssetRequest. It serializes
 * them into the first impression of a bid request and hands that to the shared AdLoader. The bid
 * result is parsed, delivered, bound or tracked, and reported to adListener, and any failure goes
 * to onAdFailedToLoad instead.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.launch
import vn.ralrerio.sdk.MBF
import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.api.BidClient
import vn.ralrerio.sdk.adnetwork.models.bid.Asset
import vn.ralrerio.sdk.adnetwork.models.bid.AssetImage
import vn.ralrerio.sdk.adnetwork.models.bid.AssetTitle
import vn.ralrerio.sdk.adnetwork.models.bid.AssetVideo
import vn.ralrerio.sdk.adnetwork.models.bid.Bid
import vn.ralrerio.sdk.adnetwork.models.bid.Native
import vn.ralrerio.sdk.adnetwork.models.bid.NativeAdRequest
import vn.ralrerio.sdk.adnetwork.models.bid.NativeAdResponse
import vn.ralrerio.sdk.adnetwork.models.bid.Protocol
import vn.ralrerio.sdk.internal.AttributeMap

class NativeAdLoader(
    private val context: Context,
    private val adUnitID: Int
) {

    companion object {
    }

    /**
     * Passed unchanged to NativeAd.makeAutoBinding; when null, loadAd only fires the ad's trackers
     * instead of binding.
     */
    private var bindingIDs: Map<Int, Int>? = null
    private var templateView: NativeAdTemplateView? = null
    /**
     * Public and set after build; receives load success or failure and decides whether a
     * call-to-action URI counts as handled.
     */
    var adListener: AdListener? = null

    private var callback: ((NativeAd) -> Unit)? = null

    /**
     * Every setting is optional; build copies whatever was set, and a setting left null makes
     * loadAd skip the step that uses it.
     */
    class Builder(private val context: Context, private val adUnitID: Int) {

        private var bindingIDs: Map<Int, Int>? = null
        private var callback: ((NativeAd) -> Unit)? = null
        private var templateView: NativeAdTemplateView? = null

        fun forNativeAd(callback: (NativeAd) -> Unit): Builder {
            this.callback = callback
            return this
        }

        fun bindingIDs(ids: Map<Int, Int>) : Builder {
            bindingIDs = ids
            return this
        }

        fun withTemplateView(view: NativeAdTemplateView) : Builder {
            templateView = view
            return this
        }

        fun build(): NativeAdLoader {
            val loader = NativeAdLoader(context, adUnitID)
            loader.callback = callback
            loader.bindingIDs = bindingIDs
            loader.templateView = templateView
            return loader
        }
    }

    /**
     * The "required" attribute becomes 1 or 0, defaulting to 0. The "type" attribute picks which
     * sub-request is filled. Title, img, icon and video set an id here, while other types leave
     * the id to setData; prepareAssets drops any request whose id stays null.
     */
    private fun createAssetRequest(asset: AttributeMap): Asset.Request {
        val required = asset.getBoolean("required", false)
        val assetRequest = Asset.Request(if (required) 1 else 0)
        val assetType = asset.getString("type")
        when (assetType) {
            "title" -> {
                assetRequest.id = NativeAd.ID_TITLE
                // A title without a "length" attribute asks for up to 140 characters.
                val length = asset.getInt("length", 140)!!
                assetRequest.title = AssetTitle.Request(length)
            }

            "img" -> {
                assetRequest.id = if (assetType == "icon") NativeAd.ID_IMAGE_ICON else NativeAd.ID_IMAGE_MAIN
                val assetImage = AssetImage.Request()
                // Missing dimension attributes stay null, so those limits are left unset in the
                // request.
                assetImage.w = asset.getInt("w", null)
                assetImage.h = asset.getInt("h", null)
                assetImage.wmin = asset.getInt("width_min", null)
                assetImage.hmin = asset.getInt("height_min", null)
                val mimes = (asset["mimes"] as? List<*>)?.filterIsInstance<String>()
                assetImage.mimes = mimes as ArrayList<String>?
                assetImage.type = if (assetType == "icon") 1 else 3
                assetRequest.img = assetImage
            }

            "icon" -> {
                assetRequest.id = if (assetType == "icon") NativeAd.ID_IMAGE_ICON else NativeAd.ID_IMAGE_MAIN
                val assetImage = AssetImage.Request()
                assetImage.w = asset.getInt("w", null)
                assetImage.h = asset.getInt("h", null)
                assetImage.wmin = asset.getInt("width_min", null)
                assetImage.hmin = asset.getInt("height_min", null)
                val mimes = (asset["mimes"] as? List<*>)?.filterIsInstance<String>()
                assetImage.mimes = mimes as ArrayList<String>?
                assetImage.type = if (assetType == "icon") 1 else 3
                assetRequest.img = assetImage
            }

            "video" -> {
                assetRequest.id = NativeAd.ID_VIDEO
                // Anything that is not a list, including a missing attribute, falls back to MP4
                // only.
                val mimes = (asset["mimes"] as? List<*>)?.filterIsInstance<String>()
                    ?: mutableListOf("video/mp4")

                val minDuration = asset.getInt("min_duration", 5)!!
                val maxDuration = asset.getInt("max_duration", 30)!!
                // Only Double entries survive and are truncated to Int. A missing attribute falls
                // back to VAST 2, 3 and 4, but a list with no Double entries, such as ["2"], gives
                // an empty list rather than the default.
                val protocols = (asset["protocols"] as? List<*>)?.filterIsInstance<Double>()?.map { it.toInt() }
                    ?: mutableListOf(Protocol.VAST_2, Protocol.VAST_3, Protocol.VAST_4)
                assetRequest.video = AssetVideo.Request(
                    mimes,
                    minDuration,
                    maxDuration,
                    protocols,
                    null
                )
            }

            else -> {
                // Any other type is passed by name to setData together with its optional length.
                assetRequest.setData(assetType, asset.getInt("length", null))
            }
        }
        return assetRequest
    }

    /**
     * If the ad unit has no asset metadata, the request is not sent and the failure is reported at
     * once.
     */
    fun loadAd(adRequest: AdRequest) {
        val assets = prepareAssets()
        if (assets != null) {

            val adLoader = AdLoader.getInstance(context)

            // Runs when AdLoader finishes the bid. Success parses and delivers the ad, while
            // failure reports the error and clears the template view.
            val bidCallback: (ApiResult<Bid>) -> Unit = {
                when (it) {
                    is ApiResult.Success -> {
                        val bid = it.data
                        val adMarkup = bid.adMarkup

                        try {
                            // The ad markup is itself a JSON native response; a parse error or any
                            // exception in the steps below lands in the catch and is reported as a
                            // load failure.
                            val nativeAdResponse = Gson().fromJson(adMarkup, NativeAdResponse::class.java)
                            val nativeAd = NativeAd.create(bid.id!!, nativeAdResponse)
                            callback?.let { onNativeAd ->
                                onNativeAd(nativeAd)
                            }
                            templateView?.setNativeAd(nativeAd)

                            if (bindingIDs != null) {
                                nativeAd.makeAutoBinding(context, bindingIDs!!) { uri ->
                                    val performed = adListener?.callToActionPerformed(uri)
                                    // With no listener the safe call yields null, so the action is
                                    // treated as handled (true).
                                    performed ?: true
                                }
                            } else {
                                nativeAd.performTrackers(context)
                            }

                            // onAdLoaded fires only after the callback, template view and binding
                            // or trackers have all run.
                            adListener?.onAdLoaded(this.adUnitID)
                            val viewableUrl = bid.extension?.viewableUrl
                            if (viewableUrl != null) {
                                // The viewable tracker is sent only when the bid extension
                                // supplies a URL, tagged with the bid id.
                                performTracker(viewableUrl, bid.id!!, AdTrackerType.VIEWABLE)
                            }
                        } catch (e: Exception) {
                            val message = "Load Ad failed: Cannot load Ad Markup due to ${e.localizedMessage}"
                            adListener?.onAdFailedToLoad(this.adUnitID, message)
                        }
                    }
                    else -> {
                        val error = (it as ApiResult.Failure).error
                        val message = "Load Ad failed: ${error.message}"
                        adListener?.onAdFailedToLoad(this.adUnitID, message)
                        // Only the request-failure path clears the template view; a markup failure
                        // leaves it as it was.
                        templateView?.setNativeAd(null)
                    }
                }
            }

            // Embed the native asset request into the first impression of the bid request
            val bidClient = BidClient.getInstance(context)
            val nativeAdRequest = NativeAdRequest(assets)
            val request = bidClient.gson.toJson(nativeAdRequest)
            val bidRequest = bidClient.buildRequest(adRequest)
            // The native payload is set on the first impression only, as a JSON string inside
            // Native.
            val impression = bidRequest.imp!!.first()
            impression.native = Native(request)
            val adType = AdType.NATIVE
            adLoader.requestBid(adUnitID, adType, null, bidRequest, bidCallback)
        } else {
            val message = "Couldn't determine assets from metadata"
            adListener?.onAdFailedToLoad(adUnitID, message)
        }
    }

    /**
     * Returns null when no inventory matches adUnitID or it has no assets. Otherwise it returns
     * the requests that got an id, in metadata order.
     */
    private fun prepareAssets() : Array<Asset.Request>? {
        val requests = mutableListOf<Asset.Request>()
        val inventory = MBF.getInstance(context)
            .adNetworkInventories
            .firstOrNull { it.id == adUnitID }
        val assets = inventory?.metadata?.assets

        // Creating Request Markup from assets
        if (assets != null) {
            for (asset in assets) {
                val assetRequest = createAssetRequest(asset)
                val assetId = assetRequest.id
                if (assetId != null) {
                    requests.add(assetRequest)
                }
            }
            // This can be an empty array when every asset was dropped, and loadAd still sends the
            // bid in that case.
            return requests.toTypedArray()
        } else {
            return null
        }
    }

    /**
     * Public helper that forwards to the shared AdLoader; loadAd uses it for the viewable tracker.
     */
    fun performTracker(url: String, requestId: String, type: AdTrackerType) {
        val tracker = AdLoader.getInstance(context)
        tracker.sendTracker(url, requestId, type)
    }
}
