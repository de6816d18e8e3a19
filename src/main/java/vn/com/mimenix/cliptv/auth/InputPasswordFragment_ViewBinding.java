/*
 * Attaches fifteen views from an inflated layout to fields of an InputPasswordFragment and later
 * detaches them. The constructor looks each view up by id under source and casts it to the field's
 * type. No listeners are set, so unbind only has to null the fields, and it may run just once.
 */
package vn.com.mimenix.cliptv.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class InputPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it doubles as the flag that shows whether unbind
     * has already run.
     */
    private InputPasswordFragment target;

    /**
     * Any id absent from source, or bound to a view of another type, makes a lookup throw. Fields
     * set before that point stay set.
     */
    public InputPasswordFragment_ViewBinding(InputPasswordFragment target, View source) {
        this.target = target;

        target.etLine1Num1 = Utils.findRequiredViewAsType(source, R.id.et_line1_num1, "field 'etLine1Num1'", TextView.class);
        target.etLine1Num2 = Utils.findRequiredViewAsType(source, R.id.et_line1_num2, "field 'etLine1Num2'", TextView.class);
        target.etLine1Num3 = Utils.findRequiredViewAsType(source, R.id.et_line1_num3, "field 'etLine1Num3'", TextView.class);
        target.etLine1Num4 = Utils.findRequiredViewAsType(source, R.id.et_line1_num4, "field 'etLine1Num4'", TextView.class);
        target.etLine1Num5 = Utils.findRequiredViewAsType(source, R.id.et_line1_num5, "field 'etLine1Num5'", TextView.class);
        target.etLine1Num6 = Utils.findRequiredViewAsType(source, R.id.et_line1_num6, "field 'etLine1Num6'", TextView.class);
        target.etLine1Num7 = Utils.findRequiredViewAsType(source, R.id.et_line1_num7, "field 'etLine1Num7'", TextView.class);
        target.etLine1Num8 = Utils.findRequiredViewAsType(source, R.id.et_line1_num8, "field 'etLine1Num8'", TextView.class);
        // Unlike the eight entries above it, this one is cast to EditText, so the view under
        // et_line1_hide must be an EditText or a subclass.
        target.etLine1Hide = Utils.findRequiredViewAsType(source, R.id.et_line1_hide, "field 'etLine1Hide'", EditText.class);
        target.btnShowPasswordLine1 = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line1, "field 'btnShowPasswordLine1'", ImageView.class);
        target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'btnForgotPassword'", TextView.class);
        target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", RelativeLayout.class);
        // btn_continue must resolve to an ImageButton in this layout; a view of an unrelated type
        // under that id fails the cast.
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", ImageButton.class);
        target.tvClearPassword = Utils.findRequiredViewAsType(source, R.id.btn_clear_pass_word, "field 'tvClearPassword'", ImageView.class);
        target.tvSologan = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tvSologan'", TextView.class);
    }

    @Override
    public void unbind() {
        InputPasswordFragment target = this.target;
        // Null here means unbind already ran, so the call fails instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field means the fragment no longer references these views once unbind
        // returns.
        target.etLine1Num1 = null;
        target.etLine1Num2 = null;
        target.etLine1Num3 = null;
        target.etLine1Num4 = null;
        target.etLine1Num5 = null;
        target.etLine1Num6 = null;
        target.etLine1Num7 = null;
        target.etLine1Num8 = null;
        target.etLine1Hide = null;
        target.btnShowPasswordLine1 = null;
        target.btnForgotPassword = null;
        target.layoutLine = null;
        target.btnContinue = null;
        target.tvClearPassword = null;
        target.tvSologan = null;
    }
}
