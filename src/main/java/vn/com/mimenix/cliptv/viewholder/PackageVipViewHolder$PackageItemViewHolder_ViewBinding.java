/*
 * Connects the name and expiry text views of a PackageVipViewHolder.PackageItemViewHolder to child
 * views of a row. The constructor fills both fields. unbind clears them and can run only once.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class PackageVipViewHolder$PackageItemViewHolder_ViewBinding implements Unbinder {
  private PackageVipViewHolder.PackageItemViewHolder target;

  public PackageVipViewHolder$PackageItemViewHolder_ViewBinding(
      PackageVipViewHolder.PackageItemViewHolder target, View source) {
    this.target = target;

    // The lookup throws if either id is missing under source or the view is not a
    // VectorSupportTextView.
    target.tvNamePackage = Utils.findRequiredViewAsType(source, R.id.tvNamePackage, "field 'tvNamePackage'", VectorSupportTextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", VectorSupportTextView.class);
  }

  @Override
  public void unbind() {
    PackageVipViewHolder.PackageItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNamePackage = null;
    target.tvExpired = null;
  }
}
