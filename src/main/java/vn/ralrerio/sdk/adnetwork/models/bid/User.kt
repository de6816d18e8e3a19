package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

/**
 * @property id User ID.
 * @property keywords Comma separated list of keywords about the user.
 * @property customData Optional feature to pass bidder data that was set in the exchange’s
 * cookie.
 */
class User {
    /**
     * Stored as a Char, so Gson writes a one-letter string; it is 'O' unless changed.
     */
    @SerializedName(value = "gender")
    private var gender: Char = Gender.OTHER.getValue()
    @SerializedName(value = "id")
    private var id: String? = null
    @SerializedName(value = "keywords")
    private var keywords: String? = null
    @SerializedName(value = "customdata")
    private var customData: String? = null
    @SerializedName(value = "geo")
    private var geo: Geo? = null
    @SerializedName(value = "buyeruid")
    private var buyerUID: String? = null
    @SerializedName(value = "yob")
    private var yearOfBirth: Int? = null
    @SerializedName(value = "ext")
    private var ext: Any? = null
    @SerializedName(value = "data")
    private var data: Data? = null

    /**
     * Only the Char from getValue enters the model, so the enum name never reaches the JSON.
     */
    enum class Gender(private val value: Char) {
        MALE('M'),
        FEMALE('F'),
        OTHER('O');

        fun getValue(): Char {
            return value
        }
    }

    /**
     * This is the only mutator here; all other fields keep their defaults.
     */
    fun setId(id: String?) {
        this.id = id
    }
}
