package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Where the ad sits on the screen. Gson writes the constant name, not the Int value.
 */
enum class AdPosition(private val value: Int) {
    UNKNOWN(0),
    ABOVE_THE_FOLD(1),
    BELOW_THE_FOLD(3),
    HEADER(4),
    FOOTER(5),
    SIDEBAR(6),
    FULL_SCREEN(7),
}
