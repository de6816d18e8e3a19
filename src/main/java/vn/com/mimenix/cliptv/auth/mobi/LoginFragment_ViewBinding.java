/*
 * Binds the views of a layout into a LoginFragment and releases them on unbind. The constructor
 * casts each looked-up view to its field type, including a LoginButton from the Facebook SDK. It
 * also gives the clear-phone button a click listener that calls onClickClearTextPhone. unbind
 * nulls the fields, removes that listener, and throws if called again.
 */
package vn.com.mimenix.cliptv.auth.mobi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import vn.com.mimenix.cliptv.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Holds the clear-phone button so unbind can strip its listener, whatever the fragment's own
     * field then points at.
     */
    private View view7f090102;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", ImageView.class);
        // Fetched untyped because the same view is both cast into btnClearPhone and given the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.btn_clear_text_phone, "field 'btnClearPhone' and method 'onClickClearTextPhone'");
        target.btnClearPhone = Utils.castView(view, R.id.btn_clear_text_phone, "field 'btnClearPhone'", ImageView.class);
        view7f090102 = view;
        // Clicks are debounced: after one is handled, further clicks are ignored until a re-enable
        // step posted to the view has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearTextPhone();
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // tvPhoneHide comes from textView2 and tvSlogan from textView1, so each field depends on
        // the layout keeping these generic ids on the intended views.
        target.tvPhoneHide = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvPhoneHide'", TextView.class);
        target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tvSlogan'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", LinearLayout.class);
        target.link = Utils.findRequiredViewAsType(source, R.id.textView, "field 'link'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.btnBiometric = Utils.findRequiredViewAsType(source, R.id.btn_biometric, "field 'btnBiometric'", ImageView.class);
        target.btn_mbf = Utils.findRequiredViewAsType(source, R.id.btn_mbf, "field 'btn_mbf'", LinearLayout.class);
        // No type is given, so ivFacebook and ivGoogle receive plain View references and their
        // fields must accept a View.
        target.ivFacebook = Utils.findRequiredView(source, R.id.ivFacebook, "field 'ivFacebook'");
        target.ivGoogle = Utils.findRequiredView(source, R.id.ivGoogle, "field 'ivGoogle'");
        target.fbLogin = Utils.findRequiredViewAsType(source, R.id.fbLogin, "field 'fbLogin'", LoginButton.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Fails fast on a repeated call, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnContinue = null;
        target.btnClearPhone = null;
        target.tvError = null;
        target.tvPhoneHide = null;
        target.tvSlogan = null;
        target.input = null;
        target.link = null;
        target.checkbox = null;
        target.btnBiometric = null;
        target.btn_mbf = null;
        target.ivFacebook = null;
        target.ivGoogle = null;
        target.fbLogin = null;

        // Removing the listener releases the fragment reference that the listener captured and the
        // button was holding.
        view7f090102.setOnClickListener(null);
        view7f090102 = null;
    }
}
