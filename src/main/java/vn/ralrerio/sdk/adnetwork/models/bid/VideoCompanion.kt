/*
 * Enumerates companion timing, where concurrent is 0 and end card is 1.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

enum class VideoCompanion(private val value: Int) {
    CONCURRENT(0),
    END_CARD(1);
}
