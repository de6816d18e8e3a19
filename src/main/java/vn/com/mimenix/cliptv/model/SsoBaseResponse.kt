/*
 * Generic Gson envelope for responses: status code, success flag, message and a typed result
 * payload.
 */
package vn.com.mimenix.cliptv.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SsoBaseResponse<T> {
    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null
    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    @Expose
    @SerializedName("message")
    var message: String? = null
    @Expose
    @SerializedName("result")
    var result: T? = null
}
