/*
 * Looks up the message text view and close button of ChangePackageTelcoFragment by id and stores
 * them in its fields; unbind nulls them. Either tablet or phone layout can serve as source if both
 * contain these ids.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChangePackageTelcoFragment_ViewBinding implements Unbinder {
  private ChangePackageTelcoFragment target;

  public ChangePackageTelcoFragment_ViewBinding(ChangePackageTelcoFragment target,
      View source) {
    this.target = target;

    target.tv_conten_telco = Utils.findRequiredViewAsType(source, R.id.tv_conten_telco, "field 'tv_conten_telco'", TextView.class);
    target.btn_closec = Utils.findRequiredViewAsType(source, R.id.btn_closec, "field 'btn_closec'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePackageTelcoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a second unbind throws IllegalStateException at the check above.
    this.target = null;

    target.tv_conten_telco = null;
    target.btn_closec = null;
  }
}
