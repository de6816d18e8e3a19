package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * @property bundle Package name of the app.
 * @property name App name.
 * @property version App version.
 */
data class ApplicationInfo(
    @SerializedName(value = "bundle")
    private val bundle: String? = null,
    @SerializedName(value = "name")
    private val name: String? = null,
    @SerializedName(value = "ver")
    private val version: String? = null,
    @SerializedName(value = "publisher")
    private val publisher: Publisher? = null,
)
