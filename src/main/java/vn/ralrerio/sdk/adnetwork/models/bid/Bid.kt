package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName
import vn.ralrerio.sdk.internal.helper.ExcludeFromJson

/**
 * One bid of a seat in the bid response. adMarkup is either the ad's HTML (or VAST) or a URL that
 * serves it.
 */
class Bid {
    @SerializedName(value = "id")
    var id: String? = null

    @SerializedName(value = "impid")
    var impressionId: String? = null

    /** The clearing price, written into the markup's {{AUCTION_PRICE}} placeholder. */
    @SerializedName(value = "price")
    var price: Float = 0f

    @SerializedName(value = "adm")
    var adMarkup: String? = null

    @SerializedName(value = "crid")
    var creativeId: String? = null

    @SerializedName(value = "w")
    var width: Int? = null

    @SerializedName(value = "h")
    var height: Int? = null

    @SerializedName(value = "ext")
    var extension: Extension? = null

    /**
     * The id of the bid request this bid answers, set from the response id after parsing; it
     * fills the {{REQUEST_ID}} placeholders of the markup and the trackers.
     */
    @ExcludeFromJson
    var requestId: String? = null

    class Extension {
        /** Tracker called once the ad is shown; its {{REQUEST_ID}} is filled before the call. */
        @SerializedName(value = "viewable_url")
        var viewableUrl: String? = null
    }
}
