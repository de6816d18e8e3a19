/*
 * Binds the payment-success screen's home button, message text and close view by id, and clears
 * them again on unbind.
 */
package vn.com.mimenix.cliptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class DialogPaymentSuccessActivity_ViewBinding implements Unbinder {
  private DialogPaymentSuccessActivity target;

  @UiThread
  public DialogPaymentSuccessActivity_ViewBinding(DialogPaymentSuccessActivity target) {
    // Binds against the window's decor view, so all three ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPaymentSuccessActivity_ViewBinding(DialogPaymentSuccessActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type. The
    // quoted field name appears in that error.
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.btnCloseDialog = Utils.findRequiredViewAsType(source, R.id.btn_close_dialog, "field 'btnCloseDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogPaymentSuccessActivity target = this.target;
    // Unbinding twice throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views and the activity they reference.
    target.btnBackHome = null;
    target.tvMessage = null;
    target.btnCloseDialog = null;
  }
}
