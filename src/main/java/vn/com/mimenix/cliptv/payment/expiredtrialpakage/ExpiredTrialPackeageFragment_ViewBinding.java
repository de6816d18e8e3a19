/*
 * Looks up the two buttons and the expiry text view of ExpiredTrialPackeageFragment in its
 * inflated view and clears them on unbind.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ExpiredTrialPackeageFragment_ViewBinding implements Unbinder {
  private ExpiredTrialPackeageFragment target;

  public ExpiredTrialPackeageFragment_ViewBinding(ExpiredTrialPackeageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has a different type, and the field name
    // appears in the message.
    target.btndesau = Utils.findRequiredViewAsType(source, R.id.btn_desau, "field 'btndesau'", Button.class);
    target.btndangky = Utils.findRequiredViewAsType(source, R.id.btn_dangky, "field 'btndangky'", Button.class);
    target.tvexpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvexpired'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpiredTrialPackeageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target has already been cleared.
    this.target = null;

    target.btndesau = null;
    target.btndangky = null;
    target.tvexpired = null;
  }
}
