/*
 * Holds an optional context map for one ad request; it can be built directly or through Builder.
 */
package vn.ralrerio.sdk.adnetwork.ads

import java.util.UUID

class AdRequest(val context: Map<String, Any>?) {
    /**
     * A random UUID string, created anew for each instance.
     */
    val id: String = UUID.randomUUID().toString()

    private constructor(builder: Builder) : this(builder.context)

    companion object {}

    class Builder() {
        var context: Map<String, Any>? = null

        fun build(): AdRequest {
            return AdRequest(this)
        }
    }
}
