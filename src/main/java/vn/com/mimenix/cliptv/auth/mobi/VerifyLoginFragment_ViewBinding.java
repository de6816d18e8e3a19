/*
 * Binds three views from source into a VerifyLoginFragment and nulls them again in unbind, which
 * throws if called a second time.
 */
package vn.com.mimenix.cliptv.auth.mobi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
    private VerifyLoginFragment target;

    /**
     * Each id must exist under source with a compatible type, or construction throws partway
     * through.
     */
    public VerifyLoginFragment_ViewBinding(VerifyLoginFragment target, View source) {
        this.target = target;

        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", ImageView.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", TextView.class);
        // The view under pin_hidden_edittext must be an EditText or a subclass for this cast to
        // succeed.
        target.mPinHiddenEditText = Utils.findRequiredViewAsType(source, R.id.pin_hidden_edittext, "field 'mPinHiddenEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        VerifyLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were attached, so clearing these three fields is all unbind has to undo.
        target.btnContinue = null;
        target.btnResend = null;
        target.mPinHiddenEditText = null;
    }
}
