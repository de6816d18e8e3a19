/*
 * Connects SuggestCoursePackageView's holder to its layout for ButterKnife. The constructor finds
 * the ImageView with id img_suggest_package in source and stores it in the holder, and unbind()
 * releases it again.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestCoursePackageView$SuggestPackageViewHolder_ViewBinding implements Unbinder {
  private SuggestCoursePackageView.SuggestPackageViewHolder target;

  public SuggestCoursePackageView$SuggestPackageViewHolder_ViewBinding(
      SuggestCoursePackageView.SuggestPackageViewHolder target, View source) {
    this.target = target;

    target.imgSuggestPackage = Utils.findRequiredViewAsType(source, R.id.img_suggest_package, "field 'imgSuggestPackage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuggestCoursePackageView.SuggestPackageViewHolder target = this.target;
    // unbind() works once per binding. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSuggestPackage = null;
  }
}
