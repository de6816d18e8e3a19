/*
 * Holds the native ad markup that a bid returns, filled from JSON by Gson through the
 * @SerializedName keys. Only assets, event trackers and link can be read back through getters; the
 * other fields are parsed but have no accessor in this class.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class NativeAdResponse {
    @SerializedName(value = "ver")
    private var version: String? = "1.2"

    @SerializedName(value = "link")
    private var link: Link? = null
    @SerializedName(value = "eventtrackers")
    private var eventTrackers: Array<EventTracker>? = null
    @SerializedName(value = "assets")
    private var assets: Array<Asset.Response>? = null
    @SerializedName(value = "assetsurl")
    private var assetsUrl: String? = null
    @SerializedName(value = "dcourl")
    private var dcoUrl: String? = null
    @SerializedName(value = "ext")
    private var ext: Any? = null
    @SerializedName(value = "privacy")
    private var privacy: Int? = 0

    fun getAssets(): Array<Asset.Response>? {
        return assets
    }

    fun getEventTrackers(): Array<EventTracker>? {
        return eventTrackers
    }

    fun getLink(): Link? {
        return link
    }
}
