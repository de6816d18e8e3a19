package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * The device the ad is shown on. Screen size is in pixels.
 */
data class Device(
    @SerializedName(value = "ua")
    private val userAgent: String? = null,
    @SerializedName(value = "make")
    private val make: String? = null,
    @SerializedName(value = "model")
    private val model: String? = null,
    @SerializedName(value = "os")
    private val os: String? = "Android",
    @SerializedName(value = "osv")
    private val osVersion: String? = null,
    @SerializedName(value = "w")
    private val width: Int? = null,
    @SerializedName(value = "h")
    private val height: Int? = null,
    @SerializedName(value = "language")
    private val language: String? = null,
    @SerializedName(value = "ifa")
    private val advertisingId: String? = null,
    @SerializedName(value = "geo")
    private val geo: Geo? = null,
)
