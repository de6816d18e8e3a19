/*
 * Connects ConfirmOTPCancelPackageFragmnet's view fields to its inflated layout. The constructor
 * looks up each id in source and casts it to the field's type, and unbind clears the same fields.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ConfirmOTPCancelPackageFragmnet_ViewBinding implements Unbinder {
  private ConfirmOTPCancelPackageFragmnet target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view has another type,
   * so the layout must contain all seven ids.
   */
  public ConfirmOTPCancelPackageFragmnet_ViewBinding(ConfirmOTPCancelPackageFragmnet target,
      View source) {
    this.target = target;

    target.tv_cancel_otp = Utils.findRequiredViewAsType(source, R.id.tv_cancel_otp, "field 'tv_cancel_otp'", TextView.class);
    target.tv_confirm_otp = Utils.findRequiredViewAsType(source, R.id.tv_confirm_otp, "field 'tv_confirm_otp'", TextView.class);
    target.tv_phone_cancel = Utils.findRequiredViewAsType(source, R.id.tv_phone_cancel, "field 'tv_phone_cancel'", TextView.class);
    target.tv_send_back = Utils.findRequiredViewAsType(source, R.id.tv_send_back, "field 'tv_send_back'", TextView.class);
    // The two buttons are bound to ids ending in c, btn_confirm_otpc and btn_closec_otpc, which
    // differ from their field names.
    target.btn_confirm_otp = Utils.findRequiredViewAsType(source, R.id.btn_confirm_otpc, "field 'btn_confirm_otp'", Button.class);
    target.btn_closec_otp = Utils.findRequiredViewAsType(source, R.id.btn_closec_otpc, "field 'btn_closec_otp'", Button.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    ConfirmOTPCancelPackageFragmnet target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel_otp = null;
    target.tv_confirm_otp = null;
    target.tv_phone_cancel = null;
    target.tv_send_back = null;
    target.btn_confirm_otp = null;
    target.btn_closec_otp = null;
    target.edt_phone = null;
  }
}
