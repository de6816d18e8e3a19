package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * A tracker of the native markup; eventType 1 is an impression and method 1 an image pixel.
 */
class EventTracker {
    @SerializedName(value = "event")
    var eventType: Int? = null

    @SerializedName(value = "method")
    var method: Int? = null

    @SerializedName(value = "url")
    var url: String? = null
}
