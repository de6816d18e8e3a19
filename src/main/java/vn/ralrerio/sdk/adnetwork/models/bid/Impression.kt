/*
 * Builds the single impression entry of a bid request. The id comes from the constructor. The
 * banner, video or native part, the tag id, the floor price and its currency are set afterwards
 * through the accessors below. Each field maps to its JSON key through @SerializedName.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * The one ad slot of a bid request: a banner or a video placement, named by its tag id. Null
 * fields are left out of the JSON.
 */
class Impression(
    @SerializedName(value = "id")
    private val id: String
) {
    @SerializedName(value = "banner")
    private var banner: Banner? = null

    @SerializedName(value = "video")
    private var video: Video? = null

    /**
     * native is the only slot part exposed as a public property; banner and video go through the
     * getters and setters below.
     */
    @SerializedName(value = "native")
    var native: Native? = null

    @SerializedName(value = "tagid")
    private var tagId: String? = null

    @SerializedName(value = "bidfloor")
    private var bidFloor: Float? = null

    @SerializedName(value = "bidfloorcur")
    private var bidFloorCurrency: String? = null

    @SerializedName(value = "instl")
    private var interstitial: Int? = null

    /**
     * secure starts at 1, which asks for secure creatives, and nothing in this class changes it.
     */
    @SerializedName(value = "secure")
    private var secure: Int? = 1

    @SerializedName(value = "pmp")
    private var pmp: Pmp? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null

    fun getBanner(): Banner? {
        return banner
    }

    fun setBanner(banner: Banner?) {
        this.banner = banner
    }

    fun getVideo(): Video? {
        return video
    }

    fun setVideo(video: Video?) {
        this.video = video
    }

    fun getTagId(): String? {
        return tagId
    }

    fun setTagId(tagId: String?) {
        this.tagId = tagId
    }

    /**
     * The floor and its currency are set in one call, so the floor is always stored together with
     * the currency passed beside it.
     */
    fun setBidFloor(bidFloor: Float?, currency: String?) {
        this.bidFloor = bidFloor
        this.bidFloorCurrency = currency
    }
}
