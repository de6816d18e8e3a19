package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Codes are grouped by tens to match NativeContextType: 1x for content, 2x for social and 3x for
 * product. For example, GENERAL 10 sits under CONTENT_CENTRIC 1.
 */
class NativeContextSubType {
    companion object {
        /**
         * General or mixed content.
         */
        const val GENERAL = 10

        /**
         * Primarily article textual content.
         */
        const val PRIMARILY_ARTICLE = 11

        /**
         * Primarily video content.
         */
        const val PRIMARILY_VIDEO = 12

        /**
         * Primarily audio content.
         */
        const val PRIMARILY_AUDIO = 13

        /**
         * Primarily image content.
         */
        const val PRIMARILY_IMAGE = 14

        /**
         * User-generated content.
         */
        const val USER_GENERATED = 15

        /**
         * Social content (any content type).
         */
        const val SOCIAL_CONTENT = 20

        /**
         * Primarily email content.
         */
        const val PRIMARILY_EMAIL = 21

        /**
         * Primarily chat/IM content.
         */
        const val PRIMARILY_CHAT = 22

        /**
         * Selling Products.
         */
        const val SELLING_PRODUCTS = 30

        /**
         * Application store.
         */
        const val APPLICATION_STORE = 31

        /**
         * Product Review Site.
         */
        const val PRODUCT_REVIEW_SITE = 32
    }
}
