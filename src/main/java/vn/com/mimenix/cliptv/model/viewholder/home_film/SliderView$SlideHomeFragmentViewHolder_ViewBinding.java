/*
 * Looks up the slider holder's pager, page indicator and title text by resource id when
 * constructed, and sets them back to null on unbind. Each lookup is required, so a layout lacking
 * any of the three ids fails at once.
 */
package vn.com.mimenix.cliptv.model.viewholder.home_film;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;

public class SliderView$SlideHomeFragmentViewHolder_ViewBinding implements Unbinder {
    private SliderView.SlideHomeFragmentViewHolder target;

    public SliderView$SlideHomeFragmentViewHolder_ViewBinding(SliderView.SlideHomeFragmentViewHolder target,
            View source) {
        this.target = target;

        target.videoSlide = Utils.findRequiredViewAsType(source, R.id.home_feature_layout, "field 'videoSlide'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_thumb, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SliderView.SlideHomeFragmentViewHolder target = this.target;
        // Unbinding twice throws, since the first call clears the target reference just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoSlide = null;
        target.mIndicator = null;
        target.mTitle = null;
    }
}
