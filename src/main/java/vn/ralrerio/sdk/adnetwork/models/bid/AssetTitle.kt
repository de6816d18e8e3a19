package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class AssetTitle {
    /** @property length Maximum length of the title text. */
    class Request(
        @SerializedName(value = "len")
        private val length: Int
    )

    class Response {
        @SerializedName(value = "text")
        var value: String? = null
    }
}
