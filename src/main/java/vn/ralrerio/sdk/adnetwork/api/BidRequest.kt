/*
 * Models an outgoing bid request that Gson turns into JSON under the short keys named by each
 * @SerializedName. Only the id is set at construction. Callers fill imp, app, device, user and ext
 * afterwards. The private fields have no setter here, so they keep their initial values.
 */
package vn.ralrerio.sdk.adnetwork.api

import com.google.gson.annotations.SerializedName

import vn.ralrerio.sdk.adnetwork.models.bid.ApplicationInfo
import vn.ralrerio.sdk.adnetwork.models.bid.Device
import vn.ralrerio.sdk.adnetwork.models.bid.Impression
import vn.ralrerio.sdk.adnetwork.models.bid.Regs
import vn.ralrerio.sdk.adnetwork.models.bid.Source
import vn.ralrerio.sdk.adnetwork.models.bid.User

class BidRequest(@SerializedName("id") val id: String
) {
    @SerializedName("test")
    private var test: Int? = null
    @SerializedName("at")
    private var at: Int? = null
    @SerializedName("tmax")
    private var tmax: Int? = null
    @SerializedName("wseat")
    private var wseat: Array<String>? = null
    @SerializedName("bseat")
    private var bseat: Array<String>? = null
    @SerializedName("allimps")
    private var allImps: Int? = null
    @SerializedName("cur")
    private var cur: Array<String>? = null
    @SerializedName("wlang")
    private var wlang: Array<String>? = null
    @SerializedName("bcat")
    private var bcat: Array<String>? = null
    @SerializedName("badv")
    private var badv: Array<String>? = null
    @SerializedName("bapp")
    private var bapp: Array<String>? = null
    @SerializedName("imp")
    var imp: Array<Impression>? = null
    @SerializedName("app")
    var app: ApplicationInfo? = null
    @SerializedName("device")
    var device: Device? = null
    @SerializedName("user")
    var user: User? = null
    @SerializedName("regs")
    private val regs: Regs? = null
    @SerializedName("ext")
    var ext: Map<String, Any>? = null

    /**
     * Unlike the other nested objects, this starts non-null with a default Source instance, so
     * every request carries one.
     */
    @SerializedName("source")
    private val source: Source? = Source()

    /**
     * Equality looks only at id, so two requests with the same id are equal even if their
     * impressions or device differ. hashCode must stay in step with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BidRequest) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Prints only the id, so no other field appears in the text.
     */
    override fun toString(): String {
        return "BidRequest(id=$id)"
    }

}
