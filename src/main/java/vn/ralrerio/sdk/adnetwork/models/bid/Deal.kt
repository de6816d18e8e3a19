/*
 * Gson model of one deal: its id, a floor price that is 0 when the JSON has none, and an untyped
 * ext.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * A private-marketplace deal offered for the impression.
 */
class Deal {
    @SerializedName(value = "id")
    private var id: String? = null

    @SerializedName(value = "bidfloor")
    private var bidFloor: Float = 0f

    @SerializedName(value = "ext")
    private var ext: Any? = null
}
