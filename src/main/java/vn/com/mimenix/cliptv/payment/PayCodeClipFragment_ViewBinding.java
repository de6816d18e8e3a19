/*
 * Binds PayCodeClipFragment: it finds the fragment's five views under the inflated root and stores
 * them in its fields. unbind nulls those fields, and it may run only once per binding.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PayCodeClipFragment_ViewBinding implements Unbinder {
  private PayCodeClipFragment target;

  public PayCodeClipFragment_ViewBinding(PayCodeClipFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has another type, so
    // both the phone and tablet layouts need all five views.
    target.edtpaycode = Utils.findRequiredViewAsType(source, R.id.edt_codeclip, "field 'edtpaycode'", EditText.class);
    target.btncodeclip = Utils.findRequiredViewAsType(source, R.id.btn_paycodeclip, "field 'btncodeclip'", TextView.class);
    target.tvmess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tvmess'", TextView.class);
    target.messageFooter = Utils.findRequiredViewAsType(source, R.id.message_footer, "field 'messageFooter'", TextView.class);
    target.tvSearchSalePoint = Utils.findRequiredViewAsType(source, R.id.tvSearchSalePoint, "field 'tvSearchSalePoint'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCodeClipFragment target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtpaycode = null;
    target.btncodeclip = null;
    target.tvmess = null;
    target.messageFooter = null;
    target.tvSearchSalePoint = null;
  }
}
