package vn.ralrerio.sdk.analytics.integrations

import java.util.Date
import java.util.LinkedHashMap
import vn.ralrerio.sdk.internal.AttributeMap
import vn.ralrerio.sdk.internal.helper.IsoDateFormatter

/**
 * Each payload represents a single datapoint and this is the base class that other payload types
 * extend.
 *
 * Regardless of the type of payload, all payloads share a similar structure
 *
 * ```
 * {
 *      "type": "",
 *      "messageId": "",
 *      "timestamp": "",
 *      "userId": "",
 *      "anonymousId": "",
 *      "context": {
 *          "key": "valueMap"
 *      },
 *      "integrations": {
 *          "key": "value"
 *      },
 *      .. More entries are inserted by subclasses
 *  }
 *```
 */
abstract class BasePayload : AttributeMap {

    /**
     * Payload type.
     */
    enum class PayloadType {
        /**
         * Constants are stored in "type" by name and read back with valueOf, so renaming one
         * changes the stored string and breaks parsing of older values.
         */
        identify, screen, track
    }

    constructor() : super()

    constructor(
        type: PayloadType,
        messageId: String?,
        timestamp: Date?,
        context: Map<String, Any?>?,
        integrations: LinkedHashMap<String, Any?>?,
        userId: String?,
        anonymousId: String?,
        utc: Boolean
    ) : this() {
        put("type", type.name)
        // messageId and context are put even when null, whereas userId, anonymousId and
        // integrations are left out when null.
        put("messageId", messageId)
        // With no timestamp, the "timestamp" key is not written at all.
        if (timestamp != null) {
            // The utc flag selects the UTC form of the timestamp
            put(
                "timestamp",
                if (utc) IsoDateFormatter.formatUtc(timestamp) else IsoDateFormatter.format(timestamp)
            )
        }
        put("context", context)
        if (integrations != null) {
            put("integrations", integrations)
        }
        if (userId != null) {
            put("userId", userId)
        }
        if (anonymousId != null) {
            put("anonymousId", anonymousId)
        }
    }

    /**
     * Set a value inside this entry of information.
     *
     * @param key   The key that represents this information.
     * @param value The value that represents this information.
     */
    final override fun putValue(key: String, value: Any?): AttributeMap {
        // Final so subclasses cannot change how values are stored; it returns this payload for
        // chaining.
        super.putValue(key, value)
        return this
    }

    /**
     * The information about which custom integrations should be enabled.
     *
     * @return map of integrations.
     */
    val integrations: AttributeMap?
        get() {
            return getValueMap("integrations")
        }

    val type: PayloadType?
        get() {
            // A String that is not a constant name makes valueOf throw IllegalArgumentException;
            // values of any other type give null.
            val value = get("type") ?: return null
            if (value is PayloadType) {
                return value
            }
            if (value is String) {
                return PayloadType.valueOf(value)
            }
            return null
        }

    fun userId(): String? {
        return getString("userId")
    }

    /**
     * B is the concrete builder type, so self() returns the subclass rather than the base builder.
     */
    abstract class BasePayloadBuilder<P : BasePayload?, B : BasePayloadBuilder<P, B>?> {
        var messageId: String? = null
        var timestamp: Date? = null
        var context: Map<String, Any?>? = null
        var integrations: LinkedHashMap<String, Any?>? = null
        var userId: String? = null
        var anonymousId: String? = null
        /**
         * Defaults to false, so timestamps use the non-UTC formatter unless the caller sets it.
         */
        var utc: Boolean = false

        /**
         * Override this method to create the specific payload. Use additional parameters for
         * creating the specific payload and use the basic parameters (`context`, `messageId`,
         * `timestamp`, `utc`) to create the underlying structure
         *
         * @return An instance of a [BasePayload] or one of its subclasses.
         */
        abstract fun build(
            messageId: String?,
            timestamp: Date?,
            context: Map<String, Any?>?,
            integrations: LinkedHashMap<String, Any?>?,
            userId: String?,
            anonymousId: String?,
            utc: Boolean
        ): BasePayload

        /**
         * An empty string counts as no userId, the same as null.
         */
        val hasUserId: Boolean
            /**
             * This method checks if a userId was provided or not.
             *
             * @return `true` or `false`
             */
            get() = !userId.isNullOrEmpty()

        /**
         * @return The builder itself
         */
        abstract fun self(): B
    }
}
