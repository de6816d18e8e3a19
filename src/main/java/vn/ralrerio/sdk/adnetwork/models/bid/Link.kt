package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * Where a click on the native ad goes; fallbackURL is used when url is not valid.
 */
class Link {
    @SerializedName(value = "url")
    var url: String? = null

    @SerializedName(value = "clicktrackers")
    var clickTrackers: Array<String>? = null

    @SerializedName(value = "fallback")
    var fallbackURL: String? = null
}
