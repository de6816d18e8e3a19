/*
 * Control modes (motion or touch) and display modes (one or two screens).
 */
package vn.com.mimenix.cliptv.widget.vrlib.constant;

public enum PanoMode {
    /**
     * 陀螺仪模式
     */
    MOTION,
    /**
     * 触摸模式
     */
    TOUCH,

    /**
     * 单屏模式
     */
    SINGLE_SCREEN,

    /**
     * 两屏模式
     */
    DUAL_SCREEN
}
