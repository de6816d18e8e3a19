package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Kinds of companion ad a video impression accepts.
 */
enum class CompanionType(private val value: Int) {
    STATIC(1),
    HTML(2),
    IFRAME(3),
}
