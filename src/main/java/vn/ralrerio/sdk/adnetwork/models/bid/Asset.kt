package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * A native ad asset: what the request asks for (Request) and what the markup returns (Response).
 * The asset id ties the two together; NativeAd reads the values by id.
 */
class Asset {

    class Request(
        @SerializedName(value = "required")
        private val required: Int
    ) {
        @SerializedName(value = "id")
        var id: Int? = null

        @SerializedName(value = "title")
        var title: AssetTitle.Request? = null

        @SerializedName(value = "img")
        var img: AssetImage.Request? = null

        @SerializedName(value = "video")
        var video: AssetVideo.Request? = null

        @SerializedName(value = "data")
        private var data: Data.Request? = null

        /**
         * A data asset named by its type, e.g. "sponsored" or "price". The name picks both the
         * asset id and the data type; an unknown name leaves id null, so the asset is not asked
         * for.
         */
        fun setData(type: String?, length: Int?) {
            val ids = DATA_TYPES[type] ?: return
            id = ids.first
            data = Data.Request(ids.second, length)
        }
    }

    class Response {
        @SerializedName(value = "id")
        var id: Int? = null

        @SerializedName(value = "title")
        var title: AssetTitle.Response? = null

        @SerializedName(value = "img")
        var image: AssetImage.Response? = null

        @SerializedName(value = "video")
        var video: AssetVideo.Response? = null

        @SerializedName(value = "data")
        var data: Data.Response? = null
    }

    class Data {
        class Request(
            @SerializedName(value = "type")
            private val type: Int,
            @SerializedName(value = "len")
            private val length: Int?
        )

        class Response {
            @SerializedName(value = "value")
            var value: String? = null
        }
    }

    companion object {
        /** Data asset name to (asset id used by NativeAd, data asset type). */
        private val DATA_TYPES = mapOf(
            "sponsored" to (6 to 1),
            "desc" to (4 to 2),
            "rating" to (8 to 3),
            "likes" to (9 to 4),
            "downloads" to (10 to 5),
            "price" to (11 to 6),
            "saleprice" to (12 to 7),
            "phone" to (13 to 8),
            "address" to (14 to 9),
            "desc2" to (15 to 10),
            "displayurl" to (16 to 11),
            "ctatext" to (5 to 12),
        )
    }
}
