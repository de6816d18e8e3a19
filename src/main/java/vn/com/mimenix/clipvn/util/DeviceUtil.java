package vn.com.mimenix.clipvn.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the device screen that the layouts need.
 */
public class DeviceUtil {

    /**
     * Height of the action bar in pixels, from the theme's actionBarSize; 0 when the theme has none.
     */
    public static int getActionbarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
