/*
 * Models an ad inventory that Gson reads from JSON, holding its metadata, pricing, rates, tracker
 * template, default bid response, size formats and linked demand-side platforms. Equality is
 * narrow: Inventory compares only id and metadata, and TrackerTemplate compares only id, so all
 * other fields can differ between equal objects. Metadata carries the playback, sizing and
 * close-button settings along with a list of asset attribute maps.
 */
package vn.ralrerio.sdk.adnetwork.models.container

import com.google.gson.annotations.SerializedName

import vn.ralrerio.sdk.adnetwork.api.BidResponse
import vn.ralrerio.sdk.internal.AttributeMap

/**
 * The explicit overrides below replace the generated data class members. copy and componentN still
 * exist, but equals, hashCode and toString see only id and metadata.
 */
data class Inventory(val id: Int, val metadata: Metadata)
{
    @SerializedName("name")
    var name: String? = null

    @SerializedName("position_id")
    var positionId: Int? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("format")
    var format: String? = null

    @SerializedName("ads_default")
    internal var defaultAds : BidResponse? = null

    @SerializedName("fill_rate")
    var fillRate:Int? = null

    @SerializedName("click_rate")
    var clickRate:Int? = null

    /**
     * floorPrice is a non-null Float that defaults to 0. By contrast, cmp, read from the key cpm,
     * is nullable even though it also starts at 0.
     */
    @SerializedName("floor_price")
    internal var floorPrice:Float = 0.0f

    @SerializedName("merge")
    internal var merge:String? = null

    @SerializedName("dsps")
    internal var platforms:List<DemandSidePlatform>? = null

    @SerializedName("tracker_template")
    internal var trackerTemplate:TrackerTemplate? = null

    @SerializedName("status")
    internal var status:String? = null

    @SerializedName("size_formats")
    var sizeFormat:ArrayList<SizeFormat>? = null
    @SerializedName("cpm")
    internal var cmp:Float? = 0.0f

    override fun toString(): String {
        return "Inventory(id=$id, metadata=$metadata)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Inventory) return false

        if (id != other.id) return false
        // Metadata does not override equals, so this compares references. Two inventories match
        // only when they share the same Metadata instance.
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // For the same reason, this is Metadata's identity hash. For example, id 5 contributes 155
        // plus that identity hash.
        result = 31 * result + metadata.hashCode()
        return result
    }
    /**
     * Width and height come from the JSON keys w and h, and stay 0 when those keys are absent.
     */
    class SizeFormat(){
        @SerializedName("w")
        var width = 0
        @SerializedName("h")
        var height = 0
    }
    data class TrackerTemplate(val id: String)
    {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("code")
        var code: String? = null

        @SerializedName("click_url")
        var clickUrl: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("click_image")
        var clickImage: String? = null

        @SerializedName("price")
        var price: Int? = null

        override fun toString(): String {
            return "TrackerTemplate(id=$id)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackerTemplate) return false

            if (id != other.id) return false

            return true
        }

        /**
         * Hashes id alone so the result stays consistent with equals, which also uses only id.
         */
        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    class Metadata {
        @SerializedName("skip")
        var skip: Int? = 0

        @SerializedName("loop")
        var loop: Int? = 0

        @SerializedName("min_duration")
        var minDuration: Int? = null

        @SerializedName("max_duration")
        var maxDuration: Int? = null

        @SerializedName("max_bitrate")
        var maxBitrate: Int? = null

        @SerializedName("min_bitrate")
        var minBitrate: Int? = null

        @SerializedName("skip_after")
        var skipAfter: Int? = null

        @SerializedName("start_delay")
        var startDelay: Int? = null

        @SerializedName("skip_min")
        var skipMin: Int? = null

        @SerializedName("protocols")
        var protocols: List<Int>? = null

        @SerializedName("linearity")
        var linearity: Int? = null

        @SerializedName("pass_back")
        var passBack: String? = null

        /**
         * width and height are non-null Ints that default to 0, unlike the nullable duration,
         * bitrate and delay fields above.
         */
        @SerializedName("width")
        var width: Int = 0

        @SerializedName("height")
        var height: Int = 0

        @SerializedName("background_color")
        var backgroundColor: String? = null

        @SerializedName("ad_close")
        var adClose: Boolean? = null

        @SerializedName("ad_close_delay")
        var adCloseDelay: Int? = null

        @SerializedName("extension")
        var extension: String? = null

        /**
         * This property has a private setter, so only deserialization fills it. Outside code can
         * read the list but cannot replace it.
         */
        @SerializedName("assets")
        var assets: List<AttributeMap>? = null
            private set

        @SerializedName("responsive")
        var responsive: Boolean? = null

        @SerializedName("mines")
        var mines:List<String>? = null

    }
}
