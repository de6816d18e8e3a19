/*
 * Carries private marketplace terms for Gson: an auction flag that starts at 0 and an optional
 * list of deals.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Pmp {
    @SerializedName(value = "private_auction")
    private var privateAuction: Int = 0

    @SerializedName(value = "deals")
    private var deals: Array<Deal>? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null
}
