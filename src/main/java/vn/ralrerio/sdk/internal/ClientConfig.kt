package vn.ralrerio.sdk.internal

import vn.ralrerio.sdk.analytics.AnalyticsContext

/**
 * What an AnalyticsClient needs: the write key it sends under, the context added to every payload
 * and the anonymous id of this device.
 */
data class ClientConfig(
    val writeKey: WriteKey,
    val analyticsContext: AnalyticsContext,
    val anonymousId: String
)
