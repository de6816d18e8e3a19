/*
 * Requests a video bid for one fixed unit and size through the shared AdLoader and passes the
 * bid's markup to the listener as the VAST tag URL. Builder only forwards its three arguments to
 * the constructor. The listener is optional; any result that arrives while it is null is dropped.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import vn.ralrerio.sdk.adnetwork.api.ApiResult

class VideoAdLoader(
    context: Context,
    private val adUnitID: Int,
    private val adSize: AdSize?
) {
    private var adLoader: AdLoader = AdLoader.getInstance(context)

    var listener: VideoAdListener? = null

    /**
     * Each call makes a new request; nothing stops overlapping loads, so the listener can receive
     * several results.
     */
    fun loadAd(adRequest: AdRequest) {
        adLoader.requestAd(
            position = adUnitID,
            size = adSize,
            adType = AdType.VIDEO,
            adRequest = adRequest)
        { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The success path requires markup; a null one is reported as a load failure.
                    val vastTagUrl = result.data.adMarkup ?: run {
                        listener?.onVideoAdFailedToLoad(adUnitID, "Load Ad failed: no ad markup")
                        // This returns only from the callback lambda, so onVideoAdLoaded is
                        // skipped.
                        return@requestAd
                    }
                    listener?.onVideoAdLoaded(adUnitID, vastTagUrl)
                }
                is ApiResult.Failure -> {
                    val errorMessage = "Load Ad failed: ${result.error.message}"
                    listener?.onVideoAdFailedToLoad(adUnitID, errorMessage)
                }
            }

        }
    }

    companion object

    class Builder(private val context: Context, private val adUnitID: Int, private val adSize: AdSize?) {
        fun build(): VideoAdLoader {
            return VideoAdLoader(context, adUnitID, adSize)
        }
    }
}
