package vn.ralrerio.sdk

import android.content.Context
import java.util.LinkedHashMap
import vn.ralrerio.sdk.adnetwork.models.container.Container
import vn.ralrerio.sdk.adnetwork.models.container.Inventory
import vn.ralrerio.sdk.analytics.AnalyticsClient
import vn.ralrerio.sdk.analytics.AnalyticsContext
import vn.ralrerio.sdk.extension.getDeviceID
import vn.ralrerio.sdk.internal.ClientConfig
import vn.ralrerio.sdk.internal.Configuration
import vn.ralrerio.sdk.internal.ContainerInitializer
import vn.ralrerio.sdk.internal.Properties
import vn.ralrerio.sdk.internal.helper.Logger
import vn.ralrerio.sdk.internal.helper.SingletonHolder

/**
 * The library's entry: one instance per process holds the container that setup fetched (the ad
 * inventories and the bid server) and the analytics client that track uses.
 */
class MBF(context: Context) {

    private val context: Context = context.applicationContext ?: context

    /** The container of the last successful setup; null until then. */
    var container: Container? = null
        private set

    /** Empty until setup has fetched the container. */
    val adNetworkInventories: List<Inventory>
        get() = container?.inventories ?: emptyList()

    /** Set by a successful setup; events tracked before that are dropped. */
    var analyticsClient: AnalyticsClient? = null

    companion object : SingletonHolder<MBF, Context>(MbfConstructorRef) {

        private val logger = Logger()

        fun debug(message: String) = logger.debug("%s", message)

        fun info(message: String) = logger.info("%s", message)

        fun error(error: Throwable, message: String) = logger.error(error, "%s", message)

        /**
         * Fetches the container with the ad-network write key, which also starts the batch
         * uploader, and then opens the analytics client on the same queue.
         */
        suspend fun setup(context: Context, configuration: Configuration): AiactivSetupResult<Container> {
            val mbf = getInstance(context)
            val analyticsContext = AnalyticsContext.create(mbf.context)
            val writeKey = configuration.writeKeyForAdNetwork ?: configuration.writeKey
            val result = ContainerInitializer(mbf.context, writeKey, configuration).initContainer(analyticsContext)
            if (result is AiactivSetupResult.Success) {
                mbf.container = result.data
                val config = ClientConfig(configuration.writeKey, analyticsContext, mbf.context.getDeviceID())
                mbf.analyticsClient = AnalyticsClient(mbf.context, config)
            }
            return result
        }

        /**
         * Records an app event with its properties; integrations, when given, go into the payload
         * as they are.
         */
        @JvmStatic
        fun track(
            context: Context,
            event: String,
            properties: Properties?,
            integrations: LinkedHashMap<String, Any?>?
        ) {
            val client = getInstance(context).analyticsClient
            if (client == null) {
                debug("MBF is not set up yet, event $event is dropped")
                return
            }
            client.track(event, properties, integrations)
        }
    }
}
