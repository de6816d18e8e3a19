/*
 * Binds the OTP confirmation fragment's views and back button to the fragment's fields, then
 * clears them again. The constructor looks up each view in the given source by id and stores it in
 * a field of the target. The back image gets a debouncing click listener that calls the target's
 * onBack. The binder keeps the target and the back view so that unbind can null the fields and
 * detach that listener; unbind works once, and a second call throws.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ConfirmOTPDeleteAccountFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private ConfirmOTPDeleteAccountFragment target;

  /**
   * Back view kept only so that unbind can remove its click listener.
   */
  private View view7f0b05c4;

  public ConfirmOTPDeleteAccountFragment_ViewBinding(
      final ConfirmOTPDeleteAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has the wrong type, so a layout change fails at bind time instead of leaving a null
    // field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etNumOne = Utils.findRequiredViewAsType(source, R.id.et_num_one, "field 'etNumOne'", TextView.class);
    target.etNumTwo = Utils.findRequiredViewAsType(source, R.id.et_num_two, "field 'etNumTwo'", TextView.class);
    target.etNumThree = Utils.findRequiredViewAsType(source, R.id.et_num_three, "field 'etNumThree'", TextView.class);
    target.etNumFour = Utils.findRequiredViewAsType(source, R.id.et_num_four, "field 'etNumFour'", TextView.class);
    target.btnConfirmOtp = Utils.findRequiredViewAsType(source, R.id.btn_confirm_otp, "field 'btnConfirmOtp'", ImageButton.class);
    target.btnResendOtp = Utils.findRequiredViewAsType(source, R.id.btn_resend_otp, "field 'btnResendOtp'", TextView.class);
    target.tvTextBottom = Utils.findRequiredViewAsType(source, R.id.tv_text_bottom, "field 'tvTextBottom'", TextView.class);
    target.layoutOtp = Utils.findRequiredViewAsType(source, R.id.layout_otp, "field 'layoutOtp'", LinearLayout.class);
    target.etOtpHide = Utils.findRequiredViewAsType(source, R.id.et_otp_hide, "field 'etOtpHide'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    view7f0b05c4 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOTPDeleteAccountFragment target = this.target;
    // A second unbind, or an unbind after the target was cleared, ends here and nothing is nulled
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.etNumOne = null;
    target.etNumTwo = null;
    target.etNumThree = null;
    target.etNumFour = null;
    target.btnConfirmOtp = null;
    target.btnResendOtp = null;
    target.tvTextBottom = null;
    target.layoutOtp = null;
    target.etOtpHide = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so the
    // view no longer keeps it reachable.
    view7f0b05c4.setOnClickListener(null);
    view7f0b05c4 = null;
  }
}
