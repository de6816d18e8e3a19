package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * These are plain Int codes rather than an enum, so the number itself goes on the wire. Numbering
 * starts at 1, and nothing checks that a value falls in 1–4.
 */
class NativePlacement {
    companion object {
        /**
         * In the feed of content – for example, as an item inside the organic stream of content
         * within a social feed, news feed, sports score feed, etc.
         */
        const val IN_FEED_OF_CONTENT = 1

        /**
         * In the atomic unit of non-paid content – for example, inside the article page after the
         * end of the content,between paragraphs of the text, or in “related” or “recommended”
         * sections.
         */
        const val ATOMIC_UNIT = 2

        /**
         * In the space outside the core content, for example a banner ad in the top, right rail,
         * or bottom of the page.
         */
        const val OUTSIDE_CORE_CONTENT = 3

        /**
         * In a recommendation widget, module, or related section that is predominantly made up of
         * links to external content.
         */
        const val RECOMMENDATION_WIDGET = 4
    }
}
