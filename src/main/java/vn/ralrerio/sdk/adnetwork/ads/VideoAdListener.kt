/*
 * Receives the results of a video ad load for an ad unit, and video events.
 */
package vn.ralrerio.sdk.adnetwork.ads

interface VideoAdListener {
    fun onVideoAdLoaded(adUnitID: Int, vastTagUrl: String)
    fun onVideoAdFailedToLoad(adUnitID: Int, error: String)
    fun onVideoEvent(event: String)
}
