package vn.com.mimenix.cliptv.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one: the centred page has scale 1, a page one place away
 * scale MIN_SCALE.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
