/*
 * Groups the bids that one seat returns. The JSON key bid fills bids, and getBids returns that
 * list, or null when the key is absent.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class SeatBid {
    @SerializedName(value = "bid")
    private var bids: List<Bid>? = null

    @SerializedName(value = "seat")
    private var seat: String? = null

    @SerializedName(value = "group")
    private var group: Int = 0

    @SerializedName(value = "ext")
    private var ext: Any? = null

    fun getBids(): List<Bid>? {
        return bids
    }
}
