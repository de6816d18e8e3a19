/*
 * Converts dp and sp sizes to pixels using the given resources' display metrics, and holds one
 * static payment flag.
 */
package vn.com.mimenix.cliptv.circleprogress;

import android.content.res.Resources;

public final class Utils {

    public static boolean checkPaymentSuccess = false;

    private Utils() {
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 lets a later int cast round to the nearest pixel.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
