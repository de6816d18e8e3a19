/*
 * Describes a video impression slot for the bid request: callers fill it through setters, and Gson
 * writes each field under its @SerializedName key. Every field starts as null except mimes, which
 * starts as a one-item list holding video/mp4, and its setter only takes a non-null List.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Video {
    @SerializedName(value = "w")
    private var width: Int? = null

    @SerializedName(value = "h")
    private var height: Int? = null

    /**
     * This is a plain Int, so VideoStartDelay codes such as 0, -1 or -2 go in as raw numbers with
     * no check.
     */
    @SerializedName(value = "startdelay")
    private var startDelay: Int? = null

    @SerializedName(value = "placement")
    private var placement: Int? = null

    @SerializedName(value = "playbackend")
    private var playbackEnd: Int? = null

    /**
     * This is also a raw Int; VideoLinearity gives 1 for in-stream and 2 for overlay.
     */
    @SerializedName(value = "linearity")
    private var linearity: Int? = null

    @SerializedName(value = "skip")
    private var skip: Int? = null

    @SerializedName(value = "skipmin")
    private var skipMin: Int? = null

    @SerializedName(value = "skipafter")
    private var skipAfter: Int? = null

    @SerializedName(value = "sequence")
    private var sequence: Int? = null

    @SerializedName(value = "battr")
    private var attributes: Array<CreativeAttribute>? = null

    @SerializedName(value = "maxextended")
    private var maxExtended: Int? = null

    @SerializedName(value = "minbitrate")
    private var minBitrate: Int? = null

    @SerializedName(value = "maxbitrate")
    private var maxBitrate: Int? = null

    @SerializedName(value = "boxingallowed")
    private var boxingAllowed: Int? = null

    /**
     * Holds raw Ints such as the PlaybackMethod codes 1 to 6, not a typed enum.
     */
    @SerializedName(value = "playbackmethod")
    private var playbackMethod: Array<Int>? = null

    @SerializedName(value = "delivery")
    private var deliveryMethod: Array<DeliveryMethod>? = null

    @SerializedName(value = "pos")
    private var position: AdPosition? = null

    @SerializedName(value = "companionad")
    private var companionAds: Array<Banner>? = null

    @SerializedName(value = "api")
    private var apis: Array<ApiFramework>? = null

    @SerializedName(value = "companiontype")
    private var companionTypes: Array<CompanionType>? = null

    @SerializedName(value = "minduration")
    private var minDuration: Int? = null

    @SerializedName(value = "maxduration")
    private var maxDuration: Int? = null

    /**
     * Holds Int codes as in Protocol. Because the wrappers sit at 4 to 6 and VAST 4.0 sits at 7,
     * list each wanted version explicitly.
     */
    @SerializedName(value = "protocols")
    private var protocols: List<Int>? = null

    /**
     * This value is sent even when no setter runs, because the default list already holds
     * video/mp4.
     */
    @SerializedName(value = "mimes")
    private var mines: List<String> = listOf("video/mp4")

    @SerializedName(value = "ext")
    private var ext: Any? = null

    @SerializedName(value = "loop")
    private var loop: Int? = null

    /**
     * Each setter stores its argument as given, so passing null clears the field, and no range or
     * min-max check is made.
     */
    fun setHeight(height: Int?) {
        this.height = height
    }

    /**
     * Replaces the whole list, and an empty list is stored as it is.
     */
    fun setMines(mines: List<String>) {
        this.mines = mines
    }

    fun setLinearity(linearity: Int?) {
        this.linearity = linearity
    }

    fun setProtocols(protocols: List<Int>?) {
        this.protocols = protocols
    }

    fun setLoop(loop: Int?) {
        this.loop = loop
    }

    fun setMaxBitrate(maxBitrate: Int?) {
        this.maxBitrate = maxBitrate
    }

    fun setMaxDuration(maxDuration: Int?) {
        this.maxDuration = maxDuration
    }

    fun setMinBitrate(minBitrate: Int?) {
        this.minBitrate = minBitrate
    }

    fun setMinDuration(minDuration: Int?) {
        this.minDuration = minDuration
    }

    fun setSkip(skip: Int?) {
        this.skip = skip
    }

    fun setSkipAfter(skipAfter: Int?) {
        this.skipAfter = skipAfter
    }

    fun setSkipMin(skipMin: Int?) {
        this.skipMin = skipMin
    }

    fun setStartDelay(startDelay: Int?) {
        this.startDelay = startDelay
    }

    fun setWidth(width: Int?) {
        this.width = width
    }
}
