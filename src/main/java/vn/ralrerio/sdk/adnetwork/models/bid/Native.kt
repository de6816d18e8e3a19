package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * The native part of an impression; request is the NativeAdRequest as a JSON string.
 */
class Native(
    @SerializedName(value = "request")
    private val request: String
) {
    @SerializedName(value = "ver")
    private val version: String = "1.2"
}
