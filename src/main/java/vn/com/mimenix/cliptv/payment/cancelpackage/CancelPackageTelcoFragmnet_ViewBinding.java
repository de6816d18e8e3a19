/*
 * Looks up the four views of CancelPackageTelcoFragmnet by resource id, including the telco
 * confirm and close buttons, and stores them in its fields. unbind sets them back to null. The
 * source must be the inflated fragment_cancel_package_telco view.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class CancelPackageTelcoFragmnet_ViewBinding implements Unbinder {
  private CancelPackageTelcoFragmnet target;

  public CancelPackageTelcoFragmnet_ViewBinding(CancelPackageTelcoFragmnet target, View source) {
    this.target = target;

    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The telco buttons use their own ids, btn_confirm_telco and btn_closec_telco, so this layout
    // must define those and not the plain button ids.
    target.btn_confirm_telco = Utils.findRequiredViewAsType(source, R.id.btn_confirm_telco, "field 'btn_confirm_telco'", Button.class);
    target.btn_closec_telco = Utils.findRequiredViewAsType(source, R.id.btn_closec_telco, "field 'btn_closec_telco'", Button.class);
  }

  @Override
  public void unbind() {
    CancelPackageTelcoFragmnet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the null check above rather than null
    // out fields twice.
    this.target = null;

    target.tv_attention = null;
    target.tv_cancel = null;
    target.btn_confirm_telco = null;
    target.btn_closec_telco = null;
  }
}
