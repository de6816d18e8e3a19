/*
 * Connects SeasonCancelPackageFragment's views to its layout. The constructor finds the reason
 * text, the radio group, the five radio buttons and the two buttons by id and casts each one to
 * its field's type, and unbind sets all nine fields back to null.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SeasonCancelPackageFragment_ViewBinding implements Unbinder {
  private SeasonCancelPackageFragment target;

  public SeasonCancelPackageFragment_ViewBinding(SeasonCancelPackageFragment target,
      View source) {
    this.target = target;

    target.tv_reason_cancel = Utils.findRequiredViewAsType(source, R.id.tv_reason_cancel, "field 'tv_reason_cancel'", TextView.class);
    // The fragment's checked-change listener is attached to this group and reads the chosen reason
    // from the button it finds there.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.rbtn1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.rbtn2, "field 'rbtn2'", RadioButton.class);
    target.rbtn3 = Utils.findRequiredViewAsType(source, R.id.rbtn3, "field 'rbtn3'", RadioButton.class);
    target.rbtn4 = Utils.findRequiredViewAsType(source, R.id.rbtn4, "field 'rbtn4'", RadioButton.class);
    target.rbtn5 = Utils.findRequiredViewAsType(source, R.id.rbtn5, "field 'rbtn5'", RadioButton.class);
    // Here the button ids match their field names, unlike the one-time-code screen, whose ids end
    // in c.
    target.btn_confirm_otp = Utils.findRequiredViewAsType(source, R.id.btn_confirm_otp, "field 'btn_confirm_otp'", Button.class);
    target.btn_closec_otp = Utils.findRequiredViewAsType(source, R.id.btn_closec_otp, "field 'btn_closec_otp'", Button.class);
  }

  @Override
  public void unbind() {
    SeasonCancelPackageFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reason_cancel = null;
    target.radioGroup = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.rbtn3 = null;
    target.rbtn4 = null;
    target.rbtn5 = null;
    target.btn_confirm_otp = null;
    target.btn_closec_otp = null;
  }
}
