package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * The native markup request: which assets the ad must or may carry.
 */
class NativeAdRequest(
    @SerializedName(value = "assets")
    private val assets: Array<Asset.Request>
) {
    @SerializedName(value = "ver")
    private val version: String = "1.2"

    @SerializedName(value = "context")
    private val context: Int = NativeContextType.CONTENT_CENTRIC

    @SerializedName(value = "plcmttype")
    private val placementType: Int = NativePlacement.IN_FEED_OF_CONTENT
}
