/*
 * Describes ad dimensions as a width and height. The private constructor means sizes come only
 * from the fixed presets or from forCustomBanner.
 */
package vn.ralrerio.sdk.adnetwork.ads

class AdSize private constructor(
    val width: Int,
    val height: Int
) {
    companion object {

        val BANNER = AdSize(320, 50)
        val FULL_BANNER = AdSize(468, 60)
        val LARGE_BANNER = AdSize(320, 100)
        val RECTANGLE = AdSize(250, 250)
        val MEDIUM_RECTANGLE = AdSize(300, 250)
        val VIDEO = AdSize(480, 360)
        val EMPTY = AdSize(0, 0)

        /**
         * Accepts any width and height as given, with no range checks.
         */
        fun forCustomBanner(width: Int, height: Int): AdSize {
            return AdSize(width, height)
        }
    }
}
