package vn.ralrerio.sdk.analytics.integrations

import java.util.Date
import java.util.LinkedHashMap

/**
 * A track payload users performed with a name
 *
 * @constructor This method returns a [TrackPayload] object to track users performing a
 * particular event.
 * @param messageId The unique message identifier.
 * @param timestamp The date when the action happened
 * @param context   Context of the message
 * @param userId    The identifier used to uniquely identify the user
 * @param event     Specifies the name of the event
 * @param adData    Ad Data
 * @param utc       utc time flag
 */
class TrackPayload(
    messageId: String?,
    timestamp: Date?,
    context: Map<String, Any?>?,
    integrations: LinkedHashMap<String, Any?>?,
    userId: String?,
    anonymousId: String?,
    event: String?,
    adData: Map<String, Any?>?,
    properties: Map<String, Any?>?,
    utc: Boolean
) : BasePayload(
    type = PayloadType.track,
    messageId = messageId,
    timestamp = timestamp,
    context = context,
    integrations = integrations,
    userId = userId,
    anonymousId = anonymousId,
    utc = utc
) {
    init {
        // event and properties are put even when null; adData is added only when present.
        put("event", event)
        put("properties", properties)
        if (adData != null) {
            put("adData", adData)
        }
    }

    /**
     * Shows the stored event, or null when no event is stored.
     */
    override fun toString(): String = "TrackPayload{event = ${getString("event")}}"

    /**
     * Base fields arrive as build parameters, while event, properties and adData come from this
     * builder's own properties.
     */
    class TrackPayloadBuilder : BasePayloadBuilder<TrackPayload, TrackPayloadBuilder>() {
        var event: String? = null
        var properties: MutableMap<String, Any?>? = null
        var adData: MutableMap<String, Any?>? = null

        /**
         * This method returns the [TrackPayloadBuilder] itself
         *
         * @return [TrackPayloadBuilder]
         */
        override fun self(): TrackPayloadBuilder = this

        /**
         * Reads event, properties and adData as they are when build runs, so later changes to the
         * builder affect only later builds.
         */
        override fun build(
            messageId: String?,
            timestamp: Date?,
            context: Map<String, Any?>?,
            integrations: LinkedHashMap<String, Any?>?,
            userId: String?,
            anonymousId: String?,
            utc: Boolean
        ): TrackPayload {
            return TrackPayload(
                messageId = messageId,
                timestamp = timestamp,
                context = context,
                integrations = integrations,
                userId = userId,
                anonymousId = anonymousId,
                event = event,
                adData = adData,
                properties = properties,
                utc = utc
            )
        }
    }
}
