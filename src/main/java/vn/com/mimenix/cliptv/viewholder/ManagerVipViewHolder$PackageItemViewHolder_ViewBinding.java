/*
 * Fills a PackageItemViewHolder with the four text views of a bought-package row (name, telco,
 * expiry and renewal action), looked up by ID in the item view. unbind releases them so the holder
 * drops its references.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ManagerVipViewHolder$PackageItemViewHolder_ViewBinding implements Unbinder {
  private ManagerVipViewHolder.PackageItemViewHolder target;

  public ManagerVipViewHolder$PackageItemViewHolder_ViewBinding(
      ManagerVipViewHolder.PackageItemViewHolder target, View source) {
    this.target = target;

    // All four views are required and expected as VectorSupportTextView. A missing ID or another
    // class makes the lookup throw, naming the field.
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tvNamePackage, "field 'tvNamePackage'", VectorSupportTextView.class);
    target.tvTelco = Utils.findRequiredViewAsType(source, R.id.tvTelco, "field 'tvTelco'", VectorSupportTextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", VectorSupportTextView.class);
    target.tvExtension = Utils.findRequiredViewAsType(source, R.id.tvExtension, "field 'tvExtension'", VectorSupportTextView.class);
  }

  @Override
  public void unbind() {
    ManagerVipViewHolder.PackageItemViewHolder target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePackage = null;
    target.tvTelco = null;
    target.tvExpired = null;
    target.tvExtension = null;
  }
}
