/*
 * Binds SuggestKPlusPackageView's holder for ButterKnife. The constructor finds
 * img_suggest_package in source as an ImageView and stores it, and unbind() releases it.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestKPlusPackageView$SuggestPackageViewHolder_ViewBinding implements Unbinder {
  private SuggestKPlusPackageView.SuggestPackageViewHolder target;

  public SuggestKPlusPackageView$SuggestPackageViewHolder_ViewBinding(
      SuggestKPlusPackageView.SuggestPackageViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so binding fails if the layout lacks this id or holds another view
    // type under it.
    target.imgSuggestPackage = Utils.findRequiredViewAsType(source, R.id.img_suggest_package, "field 'imgSuggestPackage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuggestKPlusPackageView.SuggestPackageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind() hits the check above and throws.
    this.target = null;

    target.imgSuggestPackage = null;
  }
}
