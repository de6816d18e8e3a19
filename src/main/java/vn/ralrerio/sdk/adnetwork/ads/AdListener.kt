package vn.ralrerio.sdk.adnetwork.ads

import android.net.Uri

interface AdListener {
    /**
     * Nhận sự kiện khi quảng cáo tải thành công
     */
    fun onAdLoaded(adUnitID: Int)

    /**
     * Nhận sự kiện khi quảng cáo thất bại
     */
    fun onAdFailedToLoad(adUnitID: Int, error: String?)

    /**
     * Nhận sự kiện khi quảng cáo click
     */
    fun callToActionPerformed(uri: Uri?): Boolean {
        // Both click hooks have default bodies returning true, so implementers may leave them out.
        return true
    }

    /**
     * Nhận sự kiện khi quảng cáo click
     */
    fun shouldOverrideOnAdClicked(view: BaseAdView, uri: Uri?): Boolean {
        return true
    }

    /**
     * Nhận sự kiện khi quảng cáo đóng
     */
    fun onAdClose()
}
