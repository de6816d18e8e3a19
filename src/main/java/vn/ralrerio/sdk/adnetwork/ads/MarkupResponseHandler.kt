/*
 * Second step for bids whose markup is a URL. Fetched content is attached with the bid's requestId
 * and price. A failed fetch is reported to the listener with the view's unitId and the error
 * message prefixed by "Load Ad failed: ".
 */
package vn.ralrerio.sdk.adnetwork.ads

import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.models.bid.Bid

class MarkupResponseHandler(
    private val adView: AdView,
    private val bid: Bid): (ApiResult<String>) -> Unit {

    fun handleMarkupResponse(res: ApiResult<String>) {
        when (res) {
            is ApiResult.Success -> {
                val content = res.data
                adView.attachView(adMarkup = content, bid.requestId!!, bid.price)
            }

            is ApiResult.Failure -> {
                val msg = "Load Ad failed: ${res.error.message}"
                adView.adListener?.onAdFailedToLoad(
                    adView.unitId!!,
                    msg,
                )
            }
        }
    }

    override fun invoke(res: ApiResult<String>) {
        this.handleMarkupResponse(res)
    }
}
