/*
 * Connects a SlideShowViewHolder.SlideHomeFragmentViewHolder to the pager, page indicator and
 * title caption in its row, and clears them in unbind. All three lookups are required, so a layout
 * missing any of these ids fails at binding time.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;

public class SlideShowViewHolder$SlideHomeFragmentViewHolder_ViewBinding implements Unbinder {
  private SlideShowViewHolder.SlideHomeFragmentViewHolder target;

  public SlideShowViewHolder$SlideHomeFragmentViewHolder_ViewBinding(
      SlideShowViewHolder.SlideHomeFragmentViewHolder target, View source) {
    this.target = target;

    target.videoSlide = Utils.findRequiredViewAsType(source, R.id.home_feature_layout, "field 'videoSlide'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_thumb, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SlideShowViewHolder.SlideHomeFragmentViewHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSlide = null;
    target.mIndicator = null;
    target.mTitle = null;
  }
}
