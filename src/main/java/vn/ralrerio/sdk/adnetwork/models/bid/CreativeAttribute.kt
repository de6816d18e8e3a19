/*
 * Enum of creative attributes, each with an int code.
 */
package vn.ralrerio.sdk.adnetwork.models.bid

/**
 * Creative attributes an impression blocks ("battr").
 */
enum class CreativeAttribute(private val value: Int) {
    /**
     * Codes run from 1 to 17 in declaration order, so each entry's code is its ordinal plus one,
     * e.g. POP has ordinal 7 and code 8.
     */
    AUDIO_AUTO_PLAY(1),
    AUDIO_USER_INITIATED(2),
    EXPANDABLE_AUTOMATIC(3),
    EXPANDABLE_CLICK_INITIATED(4),
    EXPANDABLE_ROLLOVER_INITIATED(5),
    VIDEO_IN_BANNER_AUTO_PLAY(6),
    VIDEO_IN_BANNER_USER_INITIATED(7),
    POP(8),
    PROVOCATIVE(9),
    ANIMATED(10),
    SURVEYS(11),
    TEXT_ONLY(12),
    USER_INTERACTIVE(13),
    ALERT_STYLE_DIALOG(14),
    HAS_AUDIO_ON_OFF_BUTTON(15),
    SKIPPABLE(16),
    FLASH(17),
}
