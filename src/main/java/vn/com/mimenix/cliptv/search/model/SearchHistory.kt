package vn.com.mimenix.cliptv.search.model

/**
 * One saved search keyword of the user (GET_HISTORY); id names it in the delete path.
 */
class SearchHistory {

    var id: String? = null
    var search_key: String? = null
}
