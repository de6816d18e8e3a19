package vn.com.mimenix.cliptv.search.model

/**
 * One suggestion while typing (SEARCH__SUGGET_REQUEST); content_type (SHOW, CLIP, LIVE_CHANNEL,
 * FILM, COURSE) decides which screen content_id opens.
 */
class SuggestSearch {

    var content_id: Int = 0
    var content_type: String? = null
    var title: String? = null
    var thumb_url: String? = null
}
