/*
 * Gson model of a banner slot: size, position, blocked creative attributes, supported API
 * frameworks and an untyped ext.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * Banner impression spec; also the type of a video's companion ads.
 */
class Banner {
    @SerializedName(value = "w")
    private var width: Int? = null

    @SerializedName(value = "h")
    private var height: Int? = null

    @SerializedName(value = "pos")
    private var position: AdPosition? = null

    @SerializedName(value = "battr")
    private var attributes: Array<CreativeAttribute>? = null

    @SerializedName(value = "api")
    private var apis: Array<ApiFramework>? = null

    @SerializedName(value = "ext")
    private var ext: Any? = null

    /**
     * Only width and height have accessors; the other fields have no setter in this class, so they
     * keep null unless Gson fills them while parsing.
     */
    fun getWidth(): Int? {
        return width
    }

    fun setWidth(width: Int?) {
        this.width = width
    }

    fun getHeight(): Int? {
        return height
    }

    fun setHeight(height: Int?) {
        this.height = height
    }
}
