/*
 * Looks up the telco cancel text view and close button of ConfirmCancelPackageTelco by id and
 * stores them in its fields; unbind nulls them. The source must be the inflated
 * fragment_confirm_cancel_package_telco view.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ConfirmCancelPackageTelco_ViewBinding implements Unbinder {
  private ConfirmCancelPackageTelco target;

  public ConfirmCancelPackageTelco_ViewBinding(ConfirmCancelPackageTelco target, View source) {
    this.target = target;

    target.tv_cancel_telco = Utils.findRequiredViewAsType(source, R.id.tv_cancel_telco, "field 'tv_cancel_telco'", TextView.class);
    target.btn_close_telco = Utils.findRequiredViewAsType(source, R.id.btn_close_telco, "field 'btn_close_telco'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmCancelPackageTelco target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail with IllegalStateException instead of
    // clearing the fields again.
    this.target = null;

    target.tv_cancel_telco = null;
    target.btn_close_telco = null;
  }
}
