package vn.ralrerio.sdk.adnetwork.ads

import android.webkit.JavascriptInterface

class CloseBridge(private val onClose: () -> Unit) {
    @JavascriptInterface
    fun close() {
        onClose()  // 👈 khi JS gọi, sẽ chạy lệnh này
    }
}
