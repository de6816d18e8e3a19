/*
 * Connects each field of a SuggestPackageViewHolder to its child view inside the item layout,
 * looking each one up by resource id under the source view. The constructor fills all eleven
 * fields. unbind sets them back to null and drops the holder reference, so unbind may run only
 * once per binding.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import vn.com.mimenix.cliptv.R;

public class SuggestPackageView$SuggestPackageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind. A null value here means the bindings were already cleared.
   */
  private SuggestPackageView.SuggestPackageViewHolder target;

  public SuggestPackageView$SuggestPackageViewHolder_ViewBinding(SuggestPackageView.SuggestPackageViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception that is thrown when the id is missing from
    // the layout or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutItemSuggest = Utils.findRequiredViewAsType(source, R.id.layout_item_suggest, "field 'layoutItemSuggest'", LinearLayout.class);
    target.tvSuggestName = Utils.findRequiredViewAsType(source, R.id.tv_suggest_name, "field 'tvSuggestName'", TextView.class);
    target.tvSuggestPrice = Utils.findRequiredViewAsType(source, R.id.tv_suggest_price, "field 'tvSuggestPrice'", TextView.class);
    // viewLine and viewBottom are typed as plain View, so these lookups need no type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.layoutMotion = Utils.findRequiredViewAsType(source, R.id.layout_motion, "field 'layoutMotion'", LinearLayout.class);
    target.tvMotion = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'tvMotion'", TextView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.imgSuggestPackage = Utils.findRequiredViewAsType(source, R.id.img_suggest_package, "field 'imgSuggestPackage'", ImageView.class);
    // The field name differs from its id: imgTopHide is bound to item_top, and imgItemAll to
    // item_all.
    target.imgTopHide = Utils.findRequiredViewAsType(source, R.id.item_top, "field 'imgTopHide'", RoundedImageView.class);
    target.imgItemAll = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'imgItemAll'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    SuggestPackageView.SuggestPackageViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.layoutItemSuggest = null;
    target.tvSuggestName = null;
    target.tvSuggestPrice = null;
    target.viewLine = null;
    target.layoutMotion = null;
    target.tvMotion = null;
    target.viewBottom = null;
    target.imgSuggestPackage = null;
    target.imgTopHide = null;
    target.imgItemAll = null;
  }
}
