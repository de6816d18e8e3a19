/*
 * Shared constants: element byte sizes, sensor type codes and web view key strings.
 */
package vn.com.mimenix.cliptv.widget.vrlib.constant;

/**
 * 常量构建类
 */
public class Constants {
    /**
     * 32 / 8 gives 4 bytes per float; shorts give 2.
     */
    public static final int FLOAT_SIZE_BYTES = Float.SIZE / Byte.SIZE;
    public static final int SHORT_SIZE_BYTES = Short.SIZE / Byte.SIZE;

    // sensor types
    public static final int SENSOR_ACC = 1;
    public static final int SENSOR_MAG = 2;
    public static final int SENSOR_ROT = 11;

    public static final String KEY_WEB_VIEW_TITLE = "KEY_WEB_VIEW_TITLE";
    public static final String KEY_WEB_VIEW_URL = "KEY_WEB_VIEW_URL";

}
