package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * @property id Unique publisher ID.
 * @property name Publisher name.
 */
data class Publisher(
    @SerializedName(value = "id")
    private val id: String? = null,
    @SerializedName(value = "name")
    private val name: String? = null,
)
