package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Ad events sent in the "adNetwork" batches; eventName is the payload's "event".
 */
enum class BidBatchType(val eventName: String) {
    VIEWABLE("ad_viewable"),
    CLICKED("ad_clicked"),
    RENDERED("ad_rendered"),
}
