/*
 * Looks up the message text view and close button of CloseConfirmCancelFragment by id and stores
 * them in its fields; unbind nulls them. The source must be the inflated
 * fragment_close_confirm_cancel view.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class CloseConfirmCancelFragment_ViewBinding implements Unbinder {
  private CloseConfirmCancelFragment target;

  public CloseConfirmCancelFragment_ViewBinding(CloseConfirmCancelFragment target, View source) {
    this.target = target;

    target.messagec = Utils.findRequiredViewAsType(source, R.id.messagec, "field 'messagec'", TextView.class);
    target.btn_closec = Utils.findRequiredViewAsType(source, R.id.btn_closec, "field 'btn_closec'", Button.class);
  }

  @Override
  public void unbind() {
    CloseConfirmCancelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so calling unbind twice throws at the check above.
    this.target = null;

    target.messagec = null;
    target.btn_closec = null;
  }
}
