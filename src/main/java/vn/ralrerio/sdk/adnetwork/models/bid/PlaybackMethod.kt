package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Int codes 1–6 that fit Video.playbackMethod. Sound-off variants exist only for page load (2) and
 * viewport entry (6).
 */
class PlaybackMethod {
    companion object {
        /**
         * Initiates on Page Load with Sound On.
         */
        const val PAGE_LOAD_SOUND_ON = 1

        /**
         * Initiates on Page Load with Sound Off by default.
         */
        const val PAGE_LOAD_SOUND_OFF = 2

        /**
         * Initiates on Click with Sound On.
         */
        const val ON_CLICK_SOUND_ON = 3

        /**
         * Initiates on Mouse-Over with Sound On.
         */
        const val MOUSE_OVER_SOUND_ON = 4

        /**
         * Initiates on Entering Viewport with Sound On.
         */
        const val ENTER_VIEWPORT_SOUND_ON = 5

        /**
         * Initiates on Entering Viewport with Sound Off by default.
         */
        const val ENTER_VIEWPORT_SOUND_OFF = 6
    }
}
