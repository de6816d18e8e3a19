/*
 * Connects the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup fails with the named field in its message if the id is missing
 * or has the wrong type.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class PayCodeClipKPlusFragment_ViewBinding implements Unbinder {
    private PayCodeClipKPlusFragment target;

    public PayCodeClipKPlusFragment_ViewBinding(PayCodeClipKPlusFragment target, View source) {
        this.target = target;

        target.edtpaycode = Utils.findRequiredViewAsType(source, R.id.edt_codeclip, "field 'edtpaycode'", EditText.class);
        target.btncodeclip = Utils.findRequiredViewAsType(source, R.id.btn_paycodeclip, "field 'btncodeclip'", TextView.class);
        target.tvmess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tvmess'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.messageFooter = Utils.findRequiredViewAsType(source, R.id.message_footer, "field 'messageFooter'", TextView.class);
        target.tvSearchSalePoint = Utils.findRequiredViewAsType(source, R.id.tvSearchSalePoint, "field 'tvSearchSalePoint'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCodeClipKPlusFragment target = this.target;
        // A second `unbind` throws because `target` was nulled the first time; nulling it before
        // the fields stops reuse.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtpaycode = null;
        target.btncodeclip = null;
        target.tvmess = null;
        target.tvPrice = null;
        target.messageFooter = null;
        target.tvSearchSalePoint = null;
    }
}
