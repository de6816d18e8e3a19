package vn.ralrerio.sdk.analytics

import vn.ralrerio.sdk.internal.AttributeMap

/**
 * A generic payload carrying the current timestamp.
 */
class TimedPayload(map: MutableMap<String, Any?>) : AttributeMap(map) {

    object TimedPayloadFactory {

        /**
         * Mutates the caller's map: any "timestamp" entry already there is replaced by the current
         * epoch milliseconds.
         */
        @JvmStatic
        fun create(map: MutableMap<String, Any?>): TimedPayload {
            // A timestamp to be used
            val timestamp = System.currentTimeMillis()
            // Put current time to the payload map
            map["timestamp"] = timestamp
            return TimedPayload(map)
        }
    }
}
