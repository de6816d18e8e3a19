/*
 * Gson models of an image asset: Request states the wanted type, exact size, minimum size and
 * accepted mime types, and Response carries the image URL and its size.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetImage {
    /** type is 1 for an icon and 3 for a main image. */
    class Request {
        @SerializedName(value = "type")
        var type: Int? = null

        @SerializedName(value = "w")
        var w: Int? = null

        @SerializedName(value = "h")
        var h: Int? = null

        /**
         * wmin and hmin give the smallest acceptable size, next to the exact w and h above; any of
         * them may stay null.
         */
        @SerializedName(value = "wmin")
        var wmin: Int? = null

        @SerializedName(value = "hmin")
        var hmin: Int? = null

        @SerializedName(value = "mimes")
        var mimes: ArrayList<String>? = null
    }

    class Response {
        @SerializedName(value = "url")
        var url: String = ""

        /**
         * The JSON keys w and h land in width and height, which stay null when the bid leaves them
         * out.
         */
        @SerializedName(value = "w")
        var width: Int? = null

        @SerializedName(value = "h")
        var height: Int? = null
    }
}
