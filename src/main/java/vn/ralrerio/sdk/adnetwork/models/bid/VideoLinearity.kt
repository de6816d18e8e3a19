/*
 * Int codes for video linearity, where 1 is in-stream and 2 is overlay.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

class VideoLinearity {
    companion object {
        const val IN_STREAM = 1

        const val OVERLAY = 2
    }
}
