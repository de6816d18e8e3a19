/*
 * Enumerates volume modes, each carrying an Int from 0 for NONE up to 4 for CUSTOM.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

enum class VolumeMode(private val value: Int) {
    NONE(0),
    AVERAGE(1),
    PEAK(2),
    LOUDNESS(3),
    CUSTOM(4),
}
