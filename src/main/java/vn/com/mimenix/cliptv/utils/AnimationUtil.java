/*
 * Animates a view's scale up, first raising its elevation to 1; a null view is ignored.
 */
package vn.com.mimenix.cliptv.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

public class AnimationUtil {
    public static void scaleUp(View v, int transitionDuration, float scale) {
        if (v == null) {
            return;
        }
        ViewCompat.setElevation(v, 1);
        v.animate().setDuration(transitionDuration).scaleX(scale).scaleY(scale);
    }

    /**
     * Defaults to 200 ms and 1.2x.
     */
    public static void scaleUp(View v) {
        scaleUp(v, 200, 1.2f);
    }
}
