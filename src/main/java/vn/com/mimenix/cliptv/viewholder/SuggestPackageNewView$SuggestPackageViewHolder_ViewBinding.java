/*
 * Connects SuggestPackageNewView's holder to its layout for ButterKnife. The constructor finds the
 * package image and the price, name and promotion TextViews by id in source and stores them in the
 * holder. unbind() clears all four fields once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestPackageNewView$SuggestPackageViewHolder_ViewBinding implements Unbinder {
  private SuggestPackageNewView.SuggestPackageViewHolder target;

  public SuggestPackageNewView$SuggestPackageViewHolder_ViewBinding(
      SuggestPackageNewView.SuggestPackageViewHolder target, View source) {
    this.target = target;

    target.imgSuggestPackage = Utils.findRequiredViewAsType(source, R.id.img_suggest_package, "field 'imgSuggestPackage'", ImageView.class);
    // Each lookup is required, so a layout missing any of these ids, or holding the wrong view
    // type under one, fails the binding with an exception before the holder is used.
    target.tvSuggestPrice = Utils.findRequiredViewAsType(source, R.id.tvSuggestPrice, "field 'tvSuggestPrice'", TextView.class);
    target.tvSuggestName = Utils.findRequiredViewAsType(source, R.id.tvSuggestName, "field 'tvSuggestName'", TextView.class);
    target.tvSuggestPromotion = Utils.findRequiredViewAsType(source, R.id.tvSuggestPromotion, "field 'tvSuggestPromotion'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestPackageNewView.SuggestPackageViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSuggestPackage = null;
    target.tvSuggestPrice = null;
    target.tvSuggestName = null;
    target.tvSuggestPromotion = null;
  }
}
