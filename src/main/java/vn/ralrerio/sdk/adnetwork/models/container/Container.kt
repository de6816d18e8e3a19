/*
 * Models a container that Gson reads from JSON: an id, a Core with url, type, name and domain,
 * lists of inventories and demand-side platforms, and a Capping. Only id, core, inventories,
 * platforms and capping take part in equals, hashCode and toString. The publisherId, status, name
 * and url fields are read but never exposed or compared. Nested objects are compared through their
 * own equals, so Core, Capping and each list element decide when two containers match.
 */
package vn.ralrerio.sdk.adnetwork.models.container

import com.google.gson.annotations.SerializedName

class Container {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("core")
    var core: Core? = null
        private set

    @SerializedName("inventories")
    var inventories: List<Inventory>? = null
        private set

    @SerializedName("dsps")
    var platforms: List<DemandSidePlatform>? = null
        private set

    @SerializedName("capping")
    var capping: Capping? = null
        private set

    @SerializedName("publisher_id")
    private var publisherId: String? = null

    @SerializedName("status")
    private var status: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("url")
    private var url: String? = null

    /**
     * This field has no SerializedName, so Gson matches it by its field name. It has a public
     * setter and is left out of equals, hashCode and toString.
     */
    var configurationID: String? = null


    override fun toString(): String {
        return "Container(id=$id, core=$core, inventories=$inventories, platforms=$platforms, capping=$capping)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Container) return false

        if (id != other.id) return false
        if (core != other.core) return false
        if (inventories != other.inventories) return false
        if (platforms != other.platforms) return false
        if (capping != other.capping) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // core, inventories and capping must be non-null here, because !! throws
        // NullPointerException on null. Only platforms falls back to 0 when null.
        result = 31 * result + core!!.hashCode()
        result = 31 * result + inventories!!.hashCode()
        result = 31 * result + (platforms?.hashCode() ?: 0)
        result = 31 * result + capping!!.hashCode()
        return result
    }

    /**
     * Its equality covers all four fields, but only url can be read from outside the class.
     */
    class Core {
        @SerializedName("url")
        var url: String? = null
            private set

        @SerializedName("type")
        private var type: String? = null

        @SerializedName("name")
        private var name: String? = null

        @SerializedName("domain")
        private var domain: String? = null

        override fun toString(): String {
            return "Core(url=$url, type=$type, name=$name, domain=$domain)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Core) return false

            if (url != other.url) return false
            if (type != other.type) return false
            if (name != other.name) return false
            if (domain != other.domain) return false

            return true
        }

        /**
         * Any of the four fields may be null here, as in equals; a null field adds 0.
         */
        override fun hashCode(): Int {
            var result = url?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (domain?.hashCode() ?: 0)
            return result
        }
    }
}
