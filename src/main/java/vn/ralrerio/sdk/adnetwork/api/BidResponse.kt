/*
 * Models a bid response that Gson reads from JSON, mapping the short keys onto readable property
 * names. Apart from id, every field is nullable. The no-bid reason and the ext object are decoded
 * into the nested types declared here.
 */
package vn.ralrerio.sdk.adnetwork.api

import com.google.gson.annotations.SerializedName

import vn.ralrerio.sdk.adnetwork.models.bid.SeatBid

data class BidResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("seatbid")
    val seatBids: List<SeatBid>? = null,

    @SerializedName("bidid")
    val bidId: String? = null,

    @SerializedName("cur")
    val currency: String? = "USD",

    @SerializedName("customdata")
    val customData: String? = null,

    @SerializedName("nbr")
    val noBidReasonCode: NoBidReasonCode? = null,

    @SerializedName("ext")
    val extension: Extension? = null
) {

    enum class NoBidReasonCode(val value: Int) {
        @SerializedName("0") UNKNOWN(0x00),
        @SerializedName("1") TECHNICAL(0x01),
        @SerializedName("2") INVALID(0x02),
        @SerializedName("3") KNOWN_WEB_SPIDER(0x03),
        @SerializedName("4") SUSPECTED_NO_HUMAN_TRAFFIC(0x04),
        @SerializedName("5") CLOUD_DATA_CENTER_PROXY(0x05),
        @SerializedName("6") UNSUPPORTED_DEVICE(0x06),
        @SerializedName("7") BLOCKED_PUBLISHER(0x07),
        @SerializedName("8") UNMATCHED_USER(0x08),
        @SerializedName("9") DAILY_READER_CAP_MET(0x09),
        @SerializedName("10") DAILY_DOMAIN_CAP_MET(0x0A)
    }

    /**
     * Holds the ext object: the request time limit, response times per source and the prebid
     * auction timestamp.
     */
    data class Extension(
        @SerializedName("tmaxrequest")
        val timeMaxRequest: Int? = null,
        @SerializedName("responsetimemillis")
        val responseTimeMillis: ResponseTimeMillis? = null,
        @SerializedName("prebid")
        val preBid: PreBid? = null
    ) {

        data class ResponseTimeMillis(
            @SerializedName("aicactus")
            val aicactus: Int? = null,
            @SerializedName("cache")
            val cache: Int? = null,
            @SerializedName("aicadn")
            val aicadn: Int? = null
        )

        /**
         * Declared as Long so timestamps above Int's limit of about 2.1 billion still parse.
         */
        data class PreBid(
            @SerializedName("auctiontimestamp")
            val auctionTimeStamp: Long? = null
        )
    }
}
