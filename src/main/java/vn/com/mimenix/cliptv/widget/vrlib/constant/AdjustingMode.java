package vn.com.mimenix.cliptv.widget.vrlib.constant;

public class AdjustingMode {
    /**
     * video 自适应, 会填满整个控件
     */
    public static final int ADJUSTING_MODE_STRETCH = 1;
    /**
     * video 大小完全是video的像素大小
     */
    public static final int ADJUSTING_MODE_CROP = 1 << 1;
    /**
     * video 缩放至完全容纳
     */
    public static final int ADJUSTING_MODE_FIT_TO_SCREEN = 3;
}
