/*
 * Looks up the four views of CancelPackageFragmnet by resource id and stores them in its fields;
 * unbind sets them back to null. The constructor needs the inflated fragment_cancel_package view
 * as source. Unbind may run only once per binding.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class CancelPackageFragmnet_ViewBinding implements Unbinder {
  private CancelPackageFragmnet target;

  public CancelPackageFragmnet_ViewBinding(CancelPackageFragmnet target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_closec = Utils.findRequiredViewAsType(source, R.id.btn_closec, "field 'btn_closec'", Button.class);
  }

  @Override
  public void unbind() {
    CancelPackageFragmnet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the null check above and throws
    // IllegalStateException instead of touching the fragment again.
    this.target = null;

    target.tv_attention = null;
    target.tv_cancel = null;
    target.btn_confirm = null;
    target.btn_closec = null;
  }
}
