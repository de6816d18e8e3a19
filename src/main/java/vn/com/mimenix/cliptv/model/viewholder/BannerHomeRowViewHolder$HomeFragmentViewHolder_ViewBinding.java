/*
 * Attaches the banner pager to a BannerHomeRowViewHolder.HomeFragmentViewHolder and later detaches
 * it. The constructor finds banner_feature_layout in the source view and stores it in videoSlide;
 * unbind nulls that field so the holder no longer references the view.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;

public class BannerHomeRowViewHolder$HomeFragmentViewHolder_ViewBinding implements Unbinder {
  private BannerHomeRowViewHolder.HomeFragmentViewHolder target;

  public BannerHomeRowViewHolder$HomeFragmentViewHolder_ViewBinding(BannerHomeRowViewHolder.HomeFragmentViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not an AutoScrollViewPager.
    target.videoSlide = Utils.findRequiredViewAsType(source, R.id.banner_feature_layout, "field 'videoSlide'", AutoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    BannerHomeRowViewHolder.HomeFragmentViewHolder target = this.target;
    // Only the first unbind succeeds; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSlide = null;
  }
}
