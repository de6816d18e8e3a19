/*
 * Binds the views of a slide-row holder's layout to that holder's fields, and clears them again.
 * The constructor looks up each view by id in the source view and assigns it to the target. unbind
 * sets the same fields to null and drops the target, so it can succeed only once per binding.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class SlideHomeViewHolder$SlideHomeFragmentViewHolder_ViewBinding implements Unbinder {
  private SlideHomeViewHolder.SlideHomeFragmentViewHolder target;

  public SlideHomeViewHolder$SlideHomeFragmentViewHolder_ViewBinding(SlideHomeViewHolder.SlideHomeFragmentViewHolder target,
      View source) {
    this.target = target;

    // The first three lookups are required and throw if the view is missing or has the wrong type.
    // The optional ones leave the field null when the layout lacks that id.
    target.videoSlide = Utils.findRequiredViewAsType(source, R.id.home_feature_layout, "field 'videoSlide'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_thumb, "field 'mTitle'", TextView.class);
    target.tvFavorite = Utils.findOptionalViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", VectorSupportTextView.class);
    target.ivFavorite = Utils.findOptionalViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    // llFavorite uses a plain findViewById, so it is not type-checked and is null when the layout
    // has no such id.
    target.llFavorite = source.findViewById(R.id.llFavorite);
    target.tvPlay = Utils.findOptionalViewAsType(source, R.id.tvPlay, "field 'tvPlay'", VectorSupportTextView.class);
    target.tvInfor = Utils.findOptionalViewAsType(source, R.id.tvInfor, "field 'tvInfor'", VectorSupportTextView.class);
    target.tvTag = Utils.findOptionalViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.imgSlidePrev = Utils.findOptionalViewAsType(source, R.id.img_slide_prev, "field 'imgSlidePrev'", ImageView.class);
    target.imgSlideNext = Utils.findOptionalViewAsType(source, R.id.img_slide_next, "field 'imgSlideNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideHomeViewHolder.SlideHomeFragmentViewHolder target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSlide = null;
    target.mIndicator = null;
    target.mTitle = null;
    target.tvFavorite = null;
    target.ivFavorite = null;
    target.llFavorite = null;
    target.tvPlay = null;
    target.tvInfor = null;
    target.tvTag = null;
    target.imgSlidePrev = null;
    target.imgSlideNext = null;
  }
}
