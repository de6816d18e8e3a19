/*
 * Binds a WelcomePackageServiceViewHolder's img_4k image and tvpackagegd text to views found by id
 * in the source, and nulls both when unbound under ButterKnife's Unbinder contract.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomePackageServiceView$WelcomePackageServiceViewHolder_ViewBinding implements Unbinder {
  private WelcomePackageServiceView.WelcomePackageServiceViewHolder target;

  public WelcomePackageServiceView$WelcomePackageServiceViewHolder_ViewBinding(
      WelcomePackageServiceView.WelcomePackageServiceViewHolder target, View source) {
    this.target = target;

    target.img_4k = Utils.findRequiredViewAsType(source, R.id.img_4k, "field 'img_4k'", ImageView.class);
    // tvpackagegd reads the tv_package_gd id; a missing or mistyped view fails with an exception
    // naming the field.
    target.tvpackagegd = Utils.findRequiredViewAsType(source, R.id.tv_package_gd, "field 'tvpackagegd'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomePackageServiceView.WelcomePackageServiceViewHolder target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_4k = null;
    target.tvpackagegd = null;
  }
}
