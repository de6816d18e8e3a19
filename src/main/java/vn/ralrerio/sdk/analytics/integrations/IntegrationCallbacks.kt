/*
 * Declares the hooks an integration may override to receive identify, track and screen payloads,
 * each doing nothing by default, plus a Bridge that creates a client from a ClientConfig and
 * releases it.
 */
package vn.ralrerio.sdk.analytics.integrations

import vn.ralrerio.sdk.analytics.AnalyticsClient
import vn.ralrerio.sdk.internal.ClientConfig

abstract class IntegrationCallbacks<T> {
    interface Bridge {
        fun release()
        fun create(config: ClientConfig): AnalyticsClient
    }

    open fun onIdentify(identify: IdentifyPayload) = Unit
    open fun onTrack(track: TrackPayload) = Unit
    open fun onScreen(screen: ScreenPayload) = Unit
}
