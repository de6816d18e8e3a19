package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Top-level context codes; NativeContextSubType reuses each digit as its tens, e.g. 2 covers
 * 20–22.
 */
class NativeContextType {
    companion object {
        /**
         * Content-centric context such as newsfeed, article, image gallery, video gallery,
         * search results, or product listing page.
         */
        const val CONTENT_CENTRIC = 1

        /**
         * Social-centric context such as social network feed, email, chat, etc.
         */
        const val SOCIAL_CENTRIC = 2

        /**
         * Product context such as product page, products review page, etc.
         */
        const val PRODUCT = 3
    }
}
