/*
 * Holds targeting strings, and each name appears twice, once plain and once with the AiCactus
 * suffix. No field carries @SerializedName, so under Gson's default naming the JSON keys must
 * match these field names exactly. Every field starts as null.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

class Targeting {
    private var cacheIdAiCactus: String? = null
    private var dealAiCactus: String? = null
    private var envAiCactus: String? = null
    private var uuidAiCactus: String? = null
    private var bidder: String? = null
    private var env: String? =  null
    private var deal: String? = null
    private var cacheHost: String? = null
    private var cachePath: String? = null
    private var cacheId: String? = null
    private var pb: String? = null
    private var cachePathAiCactus: String? = null
    private var pbAiCactus: String? = null
    private var cacheHostAiCactus: String? = null
    private var uuid: String? = null
    private var bidderAiCactus: String? = null
}
