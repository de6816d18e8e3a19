/*
 * Holds the capping settings that Gson reads from JSON: a blacklist flag stored as an Int, and
 * four counts keyed second, minute, hour and day. All setters are private, so values come only
 * from deserialization, and equality and hashing use all five fields.
 */
package vn.ralrerio.sdk.adnetwork.models.container

import com.google.gson.annotations.SerializedName

class Capping {
    @SerializedName("blacklist")
    var isBlacklist: Int = 0
        private set
    @SerializedName("second")
    private var second: Int = 0
    @SerializedName("minute")
    private var minute: Int = 0
    @SerializedName("hour")
    private var hour: Int = 0
    @SerializedName("day")
    private var day: Int = 0

    override fun toString(): String {
        return "Capping(isBlacklist=$isBlacklist, second=$second, minute=$minute, hour=$hour, day=$day)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Capping) return false

        if (isBlacklist != other.isBlacklist) return false
        if (second != other.second) return false
        if (minute != other.minute) return false
        if (hour != other.hour) return false
        if (day != other.day) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the usual 31-multiplier fold in field order. For example, blacklist 1 with
        // every other field 0 gives 31^4 = 923521, so field order changes the result.
        var result = isBlacklist
        result = 31 * result + second
        result = 31 * result + minute
        result = 31 * result + hour
        result = 31 * result + day
        return result
    }
}
