package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * How a video file may be delivered.
 */
enum class DeliveryMethod(private val value: Int) {
    STREAMING(1),
    PROGRESSIVE(2),
    DOWNLOAD(3),
}
