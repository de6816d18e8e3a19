/*
 * Connects the fragment's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each required id in the source view and stores it, cast to the
 * field's type, in the matching field. unbind sets every field back to null.
 */
package vn.com.mimenix.cliptv.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class VerifyOTPBaseFragment_ViewBinding implements Unbinder {
  private VerifyOTPBaseFragment target;

  /**
   * The source must contain each of the thirteen ids. Every lookup is a required-view call, so a
   * missing view or a wrong type fails here.
   */
  public VerifyOTPBaseFragment_ViewBinding(VerifyOTPBaseFragment target, View source) {
    this.target = target;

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
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tvSlogan'", TextView.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rlLogo, "field 'rlLogo'", ViewGroup.class);
    target.rlTopBack = Utils.findRequiredViewAsType(source, R.id.rl_top_back, "field 'rlTopBack'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    VerifyOTPBaseFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still counts as unbound.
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
    target.tvSlogan = null;
    target.rlLogo = null;
    target.rlTopBack = null;
  }
}
