/*
 * Gson models of a video asset: Request carries accepted mime types, duration bounds, protocol
 * codes and an untyped ext, and Response carries only the VAST tag.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetVideo {
    /**
     * Every field is a private constructor val with no accessor, so a Request is fixed once built.
     */
    class Request(
        @SerializedName(value = "mimes")
        private val mimes: List<String>,
        @SerializedName(value = "minduration")
        private val minDuration: Int,
        @SerializedName(value = "maxduration")
        private val maxDuration: Int,
        @SerializedName(value = "protocols")
        private val protocols: List<Int>,
        @SerializedName(value = "ext")
        private val ext: Any?
    )

    class Response {
        /** The VAST document of the video. */
        @SerializedName(value = "vasttag")
        var vastTag: String? = null
    }
}
