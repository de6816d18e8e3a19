/*
 * Holds regulatory data for Gson: a nullable coppa Int and a free-form ext.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class Regs {
    @SerializedName(value = "coppa")
    private var coppa: Int? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null
}
