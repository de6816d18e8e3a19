package vn.com.mimenix.cliptv.widget.vrlib.constant;

/**
 * A <code>Rotation</code> is used to specify how much rotation should happened.
 */
public enum Rotation {
    /**
     * No rotation.
     */
    NORMAL,

    /**
     * Rotate 90 degrees.
     */
    ROTATION_90,

    /**
     * Rotate 180 degrees.
     */
    ROTATION_180,

    /**
     * Rotate 270 degrees.
     */
    ROTATION_270
}
