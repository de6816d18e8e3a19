package vn.ralrerio.sdk.analytics

import android.content.Context
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.Executors
import vn.ralrerio.sdk.analytics.integrations.TrackPayload
import vn.ralrerio.sdk.internal.BatchDispatcher
import vn.ralrerio.sdk.internal.ClientConfig
import vn.ralrerio.sdk.internal.Properties

/**
 * Turns app events into track payloads and hands them to the BatchDispatcher, which stores them in
 * its queue and uploads them in batches. The dispatcher must have been started (by the container
 * setup) before the first event.
 */
class AnalyticsClient(context: Context, private val config: ClientConfig) {

    private val dispatcher = BatchDispatcher.getInstance(context)

    // Payloads are stored off the caller's thread, one at a time, in the order they were tracked.
    private val executor = Executors.newSingleThreadExecutor()

    fun track(event: String, properties: Properties?, integrations: LinkedHashMap<String, Any?>?) {
        val builder = TrackPayload.TrackPayloadBuilder()
        builder.event = event
        builder.properties = properties
        val payload = builder.build(
            UUID.randomUUID().toString(),
            Date(),
            config.analyticsContext,
            integrations,
            null,
            config.anonymousId,
            true
        )
        executor.execute { dispatcher.performEnqueue(payload) }
    }
}
