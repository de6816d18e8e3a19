package vn.ralrerio.sdk.adnetwork.models.container

import com.google.gson.annotations.SerializedName

/**
 * A demand-side platform that the container or an inventory takes bids from.
 */
data class DemandSidePlatform(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
)
