/*
 * Converts dp to pixels by screen density, rounded: 10 dp at 1.5 is 15.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;

public class DimentionUtil {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
