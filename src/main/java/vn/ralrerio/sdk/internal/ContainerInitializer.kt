/*
 * Fetches the container for a write key from the configured endpoint and, on success, applies it
 * to the SDK. It stores the container, hands its capping settings to the capping manager and
 * starts the batch dispatcher for analytics. The outcome comes back as a setup result from one
 * suspending call.
 */
package vn.ralrerio.sdk.internal

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import vn.ralrerio.sdk.AiactivSetupResult
import vn.ralrerio.sdk.adnetwork.api.ContainerApi
import vn.ralrerio.sdk.adnetwork.models.container.Container
import vn.ralrerio.sdk.analytics.AnalyticsContext
import kotlin.coroutines.resume

/**
 * Container Initializer is responsible to:
 *
 * => call init container api
 * => start BatchUploader
 * => start handle events
 */
class ContainerInitializer(
    private val context: Context,
    private val writeKey: String,
    private val configuration: Configuration
) {
    /**
     * Holds the last successfully fetched container; it stays null until initContainer succeeds
     * and is not cleared by a later failure.
     */
    var container: Container? = null

    /**
     * Capping from a successful response is written into this manager.
     */
    private val cappingManager: CappingManager = CappingManager.FACTORY.getInstance(context)

    /**
     * fetchContainer is called directly inside the coroutine block, and its result is checked in
     * the same block. The block resumes the continuation once, with either Success or Error.
     */
    suspend fun initContainer(analyticsContext: AnalyticsContext): AiactivSetupResult<Container> =
        suspendCancellableCoroutine { continuation ->
            // 1. call container api
            val response = ContainerApi.FACTORY
                .getInstance(context)
                .fetchContainer(
                    writeKey,
                    configuration.initContainerEndpoint
                )

            // 2. handle response
            val result = if (response.isSuccess) {
                val containerData = response.data
                // A successful response without data still ends as an Error.
                containerData?.let {
                    this.container = containerData

                    // 3. initialize everything that depends on the container response:
                    // - inject capping
                    // - Analytics, start handle events
                    (containerData).apply {
                        // The container's configurationID is overwritten with the write key before
                        // the container is used.
                        this.configurationID = this@ContainerInitializer.writeKey
                        // Without capping in the response, the manager's config is left unchanged.
                        this.capping?.let { cappingManager.config = it }
                        // The dispatcher starts only after a successful fetch, using the batch
                        // endpoint derived from the environment.
                        BatchDispatcher.getInstance(context).start(
                            writeKey = this@ContainerInitializer.writeKey,
                            endpoint = configuration.batchEndpoint,
                            analyticsContext = analyticsContext,
                        )
                    }
                    // 4. return success
                    AiactivSetupResult.Success(containerData)
                } ?: AiactivSetupResult.Error("Init Container without response data")
            } else {
                // Only the error message is kept in the returned Error.
                val error = response.errorData.message
                AiactivSetupResult.Error("Couldn't init container. Error: $error")
            }
            continuation.resume(result)
        }
}
