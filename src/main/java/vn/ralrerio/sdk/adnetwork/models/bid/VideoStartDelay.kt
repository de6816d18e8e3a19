/*
 * Int codes for video start delay, where pre-roll is 0 and the generic rolls are negative.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

class VideoStartDelay {
    companion object {
        const val PRE_ROLL = 0
        const val GENERIC_MID_ROLL = -1
        const val GENERIC_POST_ROLL = -2
        const val MID_ROL = 4
    }
}
