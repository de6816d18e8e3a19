package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * Location of the device or the user's home; the SDK sends only the country when it knows it.
 */
class Geo {
    @SerializedName(value = "country")
    private var country: String? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null
}
