/*
 * Models bid-level JSON with the cache location, advertiser meta, bid type, a stored request id
 * and the targeting keys, all mapped by Gson through @SerializedName. The nested Cache, Meta and
 * StoredRequest classes are plain holders, and no getters are declared anywhere in this file.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

import com.google.gson.annotations.SerializedName

class PreBid {
    @SerializedName(value = "bidid")
    private var bidId: String? = null

    @SerializedName(value = "cache")
    private var cache: Cache? = null

    @SerializedName(value = "meta")
    private var meta: Meta? = null

    @SerializedName(value = "type")
    private var type: String? = null

    @SerializedName(value = "storerequest")
    private var storedRequest: StoredRequest? = null

    @SerializedName(value = "targeting")
    private var targeting: Targeting? = null

    class Cache {
        @SerializedName(value = "key")
        private var key: String? = ""

        @SerializedName(value = "url")
        private var url: String? = ""

        @SerializedName(value = "bids")
        private var bids: BidCacheInfo? = null

        class BidCacheInfo {
            @SerializedName(value = "cacheId")
            private var cacheId: String? = null

            @SerializedName(value = "url")
            private var url: String? = null
        }
    }

    class Meta {
        @SerializedName(value = "advertiserId")
        private var advertiserId: Int? = null
    }

    class StoredRequest {
        @SerializedName(value = "id")
        private var id: String? = null
    }
}
