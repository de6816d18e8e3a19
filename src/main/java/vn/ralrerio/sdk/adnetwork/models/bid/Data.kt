package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * Additional user data from a named provider.
 */
class Data {
    @SerializedName(value = "id")
    private var id: String? = null

    @SerializedName(value = "name")
    private var name: String? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null
}
