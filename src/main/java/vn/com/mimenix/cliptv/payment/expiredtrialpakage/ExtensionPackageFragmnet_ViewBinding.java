/*
 * Binds the four views of ExtensionPackageFragmnet from its inflated view and nulls them on
 * unbind.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ExtensionPackageFragmnet_ViewBinding implements Unbinder {
  private ExtensionPackageFragmnet target;

  public ExtensionPackageFragmnet_ViewBinding(ExtensionPackageFragmnet target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws at bind time with the field name in the
    // message.
    target.btndesa = Utils.findRequiredViewAsType(source, R.id.btn_desa, "field 'btndesa'", Button.class);
    target.btngiahan = Utils.findRequiredViewAsType(source, R.id.btn_giahan, "field 'btngiahan'", Button.class);
    target.btnchangepackage = Utils.findRequiredViewAsType(source, R.id.btn_change_package, "field 'btnchangepackage'", Button.class);
    target.tvexpiredee = Utils.findRequiredViewAsType(source, R.id.tv_expiredee, "field 'tvexpiredee'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtensionPackageFragmnet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails on the null check instead of touching
    // the fragment again.
    this.target = null;

    target.btndesa = null;
    target.btngiahan = null;
    target.btnchangepackage = null;
    target.tvexpiredee = null;
  }
}
