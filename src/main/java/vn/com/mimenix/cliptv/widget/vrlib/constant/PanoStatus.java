/*
 * Playback states, separating a user pause from other pauses and stops.
 */
package vn.com.mimenix.cliptv.widget.vrlib.constant;

public enum PanoStatus {
    /**
     * 初始状态
     */
    IDLE,

    PREPARED,

    BUFFERING,

    PLAYING,

    PAUSED_BY_USER,

    PAUSED,

    STOPPED,

    COMPLETE,

    ERROR;
}
