package vn.com.mimenix.cliptv.search.model

/**
 * One hot keyword (HOT_SEARCH), shown as a tag.
 */
class KeyHotSearch {

    var keywords: String? = null
}
