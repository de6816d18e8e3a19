/*
 * Finds the back button and the suggestion title text in a SuggestPaymentActivity's window and
 * stores them in the activity's fields. unbind() nulls both fields and throws
 * IllegalStateException if it is called a second time.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class SuggestPaymentActivity_ViewBinding implements Unbinder {
    private SuggestPaymentActivity target;

    public SuggestPaymentActivity_ViewBinding(SuggestPaymentActivity target) {
        // The decor view is the search root, so the layout must already be set, since each
        // required lookup throws if its id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestPaymentActivity_ViewBinding(SuggestPaymentActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.btnTitleSuggest = Utils.findRequiredViewAsType(source, R.id.tv_title_suggest, "field 'btnTitleSuggest'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestPaymentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.btnTitleSuggest = null;
    }
}
