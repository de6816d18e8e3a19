/*
 * Binds the fragment's footer TextView from the given root view and nulls it on unbind. A second
 * unbind throws IllegalStateException because the binding is already cleared.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestPaymentFragment_ViewBinding implements Unbinder {
    private SuggestPaymentFragment target;

    public SuggestPaymentFragment_ViewBinding(SuggestPaymentFragment target, View source) {
        this.target = target;

        // Throws if text_footer is missing from source, so any layout the fragment uses must
        // contain that id.
        target.tvFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'tvFooter'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestPaymentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFooter = null;
    }
}
