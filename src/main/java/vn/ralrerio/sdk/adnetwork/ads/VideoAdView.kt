/*
 * Loads a video ad into this view. The init block sets the VIDEO size and type, and loadAd
 * requests a bid with them. processBid accepts only markup that is a valid URL. It fetches that
 * URL, adds a VideoWebView built from the response as a child, and reports the URL itself to
 * videoAdListener. adaptiveSize does nothing, so the size stays AdSize.VIDEO.
 */
package vn.ralrerio.sdk.adnetwork.ads

import android.content.Context
import android.util.AttributeSet
import android.webkit.URLUtil
import vn.ralrerio.sdk.adnetwork.api.ApiResult
import vn.ralrerio.sdk.adnetwork.models.bid.Bid

class VideoAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {

    var videoAdListener: VideoAdListener? = null

    init {
        size = AdSize.VIDEO
        type = AdType.VIDEO
    }

    /**
     * The viewable tracker below runs whatever happens to the markup, even when the markup is
     * missing or invalid.
     */
    private fun processBid(bid: Bid) {
        val adLoader = AdLoader.getInstance(context)
        // Falls through to "not available" also when the markup is invalid and no listener is set
        bid.adMarkup?.let { adMarkup ->
            if (URLUtil.isValidUrl(adMarkup)) {
                // The success callback first adds the content view and only then tells the
                // listener, so the child view already exists when onVideoAdLoaded runs.
                adLoader.requestUrl(adMarkup) { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            attachVideoContent(result.data)
                            videoAdListener?.onVideoAdLoaded(unitId!!,adMarkup)
                        }

                        is ApiResult.Failure -> {
                            val errorMessage = "Load Ad failed: ${result.error.message}"
                            videoAdListener?.onVideoAdFailedToLoad(unitId!!, errorMessage)
                        }
                    }
                }
            } else {
                videoAdListener?.onVideoAdFailedToLoad(unitId!!, "Load Ad failed: AdMarkup is invalid")
            }
        } ?: videoAdListener?.onVideoAdFailedToLoad(unitId!!, "Load Ad failed: AdMarkup is not available")

        bid.extension?.viewableUrl?.let {
            adLoader.sendTracker(it, bid.requestId, AdTrackerType.VIEWABLE)
        }
    }

    /**
     * Every successful load adds one more child, and earlier children are not removed here.
     */
    private fun attachVideoContent(vastTagContent: String) {
        addView(VideoWebView(context, vastTagContent))
    }

    override fun loadAd(adRequest: AdRequest) {
        // The value is copied into a local so that it can be checked for null once and passed to
        // requestAd as a non-null Int.
        val id = unitId
        if (id == null) {
            videoAdListener?.onVideoAdFailedToLoad(-1, "Load Ad failed: missing Ad unit ID")
            return
        }
        val adLoader = AdLoader.getInstance(context)
        adLoader.requestAd(id, size, type, adRequest) { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> {
                    processBid(apiResult.data)
                }
                is ApiResult.Failure -> {
                    val errorMessage = "Load Ad failed: ${apiResult.error.message}"
                    videoAdListener?.onVideoAdFailedToLoad(unitId!!, errorMessage)
                }
            }
        }
    }

    /**
     * Left empty so that the size set in init is never changed.
     */
    override fun adaptiveSize(width: Int) {

    }
}
