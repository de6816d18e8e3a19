/*
 * Handles the bid result of AdView.loadAd and chooses how the markup reaches the view. Markup that
 * is a valid URL is fetched through AdLoader and passed on to MarkupResponseHandler; any other
 * markup is attached at once. After either path, a VIEWABLE tracker is sent when the bid has a
 * viewableUrl, even while the markup is still loading. Missing markup and failures go to the
 * listener with the view's unitId.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.webkit.URLUtil
import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.models.bid.Bid

class BidResponseHandler(
    private val adLoader: AdLoader,
    private val adView: AdView): (ApiResult<Bid>) -> Unit {

    fun handleBidResponse(response: ApiResult<Bid>) {
        when (response) {
            is ApiResult.Success -> {
                val result = response.data
                if (result.adMarkup == null) {
                    adView.adListener.onAdFailedToLoad(adView.unitId!!, "Load Ad failed: no markup")
                    return
                }

                if (URLUtil.isValidUrl(result.adMarkup)) {
                    adLoader.requestUrl(
                        url = result.adMarkup!!,
                        callback = MarkupResponseHandler(adView, result)
                    )
                } else {
                    adView.attachView(result.adMarkup!!, result.requestId!!, result.price)
                }

                val tracker = result.extension
                if (tracker != null) {
                    val url = tracker.viewableUrl
                    if (url != null) {
                        adLoader.sendTracker(url, result.requestId, AdTrackerType.VIEWABLE)
                    }
                }
            }

            is ApiResult.Failure -> {
                val errMsg = "Load Ad failed: ${response.error.message}"
                adView.adListener.onAdFailedToLoad(adView.unitId!!, errMsg)
            }
        }
    }

    /**
     * Lets the handler be passed as a plain function callback.
     */
    override fun invoke(res: ApiResult<Bid>) {
        handleBidResponse(response = res)
    }
}
