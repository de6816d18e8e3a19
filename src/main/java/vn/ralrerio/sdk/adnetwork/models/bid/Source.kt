/*
 * Describes the request source for Gson, and each new instance draws a random UUID string as its
 * transaction id, tid.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName
import java.util.UUID

class Source {
    @SerializedName(value = "fd")
    private var finalDecision : Int? = null

    @SerializedName(value = "tid")
    private val transactionId : String =  UUID.randomUUID().toString()

    @SerializedName(value = "pchain")
    private var paymentChainId : String? = null
}
