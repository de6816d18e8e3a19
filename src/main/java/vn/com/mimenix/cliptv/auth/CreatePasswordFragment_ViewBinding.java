/*
 * Wires views from an inflated layout into the fields of a CreatePasswordFragment and later
 * releases them. The constructor looks each view up by id under source, casts it to the field's
 * type and stores it on the fragment. Two clear buttons also get click listeners that call back
 * into the fragment. unbind undoes all of this: it nulls every field the constructor set and
 * detaches both listeners, and it may run only once per binding.
 */
package vn.com.mimenix.cliptv.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class CreatePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; that null is what makes a second unbind call
     * fail.
     */
    private CreatePasswordFragment target;

    /**
     * Kept so unbind can remove the listener from the first clear button. The local variable view
     * is reused for the second button, so it cannot serve for this.
     */
    private View view7f090103;

    /**
     * Same role for the second clear button, whose listener calls clearPass2.
     */
    private View view7f090104;

    /**
     * Precondition: source must contain every id used below, each with a compatible view type.
     * Otherwise a lookup throws, and the fragment keeps only the fields bound before that point.
     */
    public CreatePasswordFragment_ViewBinding(final CreatePasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType searches source for the id and casts the result. The quoted text
        // names the field, so a missing or mistyped view produces a readable error.
        target.etLine1Hide = Utils.findRequiredViewAsType(source, R.id.et_line1_hide, "field 'etLine1Hide'", EditText.class);
        target.etLine2Hide = Utils.findRequiredViewAsType(source, R.id.et_line2_hide, "field 'etLine2Hide'", EditText.class);
        target.layoutLineOne = Utils.findRequiredViewAsType(source, R.id.layout_line1, "field 'layoutLineOne'", RelativeLayout.class);
        target.etLineOneNumOne = Utils.findRequiredViewAsType(source, R.id.et_line1_num1, "field 'etLineOneNumOne'", TextView.class);
        target.etLineOneNumTwo = Utils.findRequiredViewAsType(source, R.id.et_line1_num2, "field 'etLineOneNumTwo'", TextView.class);
        target.etLineOneNumThree = Utils.findRequiredViewAsType(source, R.id.et_line1_num3, "field 'etLineOneNumThree'", TextView.class);
        target.etLineOneNumFour = Utils.findRequiredViewAsType(source, R.id.et_line1_num4, "field 'etLineOneNumFour'", TextView.class);
        target.etLineOneNumFive = Utils.findRequiredViewAsType(source, R.id.et_line1_num5, "field 'etLineOneNumFive'", TextView.class);
        target.etLineOneNumSix = Utils.findRequiredViewAsType(source, R.id.et_line1_num6, "field 'etLineOneNumSix'", TextView.class);
        target.etLineOneNumSeven = Utils.findRequiredViewAsType(source, R.id.et_line1_num7, "field 'etLineOneNumSeven'", TextView.class);
        target.etLineOneNumEight = Utils.findRequiredViewAsType(source, R.id.et_line1_num8, "field 'etLineOneNumEight'", TextView.class);
        target.layoutLineTwo = Utils.findRequiredViewAsType(source, R.id.layout_line2, "field 'layoutLineTwo'", RelativeLayout.class);
        target.etLineTwoNumOne = Utils.findRequiredViewAsType(source, R.id.et_line2_num1, "field 'etLineTwoNumOne'", TextView.class);
        target.etLineTwoNumTwo = Utils.findRequiredViewAsType(source, R.id.et_line2_num2, "field 'etLineTwoNumTwo'", TextView.class);
        target.etLineTwoNumThree = Utils.findRequiredViewAsType(source, R.id.et_line2_num3, "field 'etLineTwoNumThree'", TextView.class);
        target.etLineTwoNumFour = Utils.findRequiredViewAsType(source, R.id.et_line2_num4, "field 'etLineTwoNumFour'", TextView.class);
        target.etLineTwoNumFive = Utils.findRequiredViewAsType(source, R.id.et_line2_num5, "field 'etLineTwoNumFive'", TextView.class);
        target.etLineTwoNumSix = Utils.findRequiredViewAsType(source, R.id.et_line2_num6, "field 'etLineTwoNumSix'", TextView.class);
        target.etLineTwoNumSeven = Utils.findRequiredViewAsType(source, R.id.et_line2_num7, "field 'etLineTwoNumSeven'", TextView.class);
        target.etLineTwoNumEight = Utils.findRequiredViewAsType(source, R.id.et_line2_num8, "field 'etLineTwoNumEight'", TextView.class);
        // Fetched untyped first because this one view is both cast into a field and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_clear_text_phone1, "field 'tvClearPassword1' and method 'clearPass1'");
        target.tvClearPassword1 = Utils.castView(view, R.id.btn_clear_text_phone1, "field 'tvClearPassword1'", ImageView.class);
        view7f090103 = view;
        // The debouncing listener ignores further clicks until a re-enable step it posts to the
        // view has run. This guards against repeated calls from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured by this listener. The view
                // therefore keeps the fragment reachable until unbind removes the listener.
                target.clearPass1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_text_phone2, "field 'tvClearPassword2' and method 'clearPass2'");
        target.tvClearPassword2 = Utils.castView(view, R.id.btn_clear_text_phone2, "field 'tvClearPassword2'", ImageView.class);
        view7f090104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPass2();
            }
        });
        target.btnShowPasswordLineOne = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line1, "field 'btnShowPasswordLineOne'", ImageView.class);
        target.btnShowPasswordLineTwo = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line2, "field 'btnShowPasswordLineTwo'", ImageView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnLogin'", Button.class);
        target.btnLoginAndSend = Utils.findRequiredViewAsType(source, R.id.btn_loginandsendinfotophone, "field 'btnLoginAndSend'", Button.class);
        // No cast is applied here, so the field's declared type must accept a plain View; the same
        // holds for viewLineOne below.
        target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLineTwo'");
        target.viewLineOne = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLineOne'");
        target.tvSologan = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tvSologan'", TextView.class);
        target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rlLogo, "field 'rlLogo'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CreatePasswordFragment target = this.target;
        // A repeated unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; this null is what the check above detects on any later call.
        this.target = null;

        // Nulling the fields leaves the fragment with no references to these views after unbind.
        target.etLine1Hide = null;
        target.etLine2Hide = null;
        target.layoutLineOne = null;
        target.etLineOneNumOne = null;
        target.etLineOneNumTwo = null;
        target.etLineOneNumThree = null;
        target.etLineOneNumFour = null;
        target.etLineOneNumFive = null;
        target.etLineOneNumSix = null;
        target.etLineOneNumSeven = null;
        target.etLineOneNumEight = null;
        target.layoutLineTwo = null;
        target.etLineTwoNumOne = null;
        target.etLineTwoNumTwo = null;
        target.etLineTwoNumThree = null;
        target.etLineTwoNumFour = null;
        target.etLineTwoNumFive = null;
        target.etLineTwoNumSix = null;
        target.etLineTwoNumSeven = null;
        target.etLineTwoNumEight = null;
        target.tvClearPassword1 = null;
        target.tvClearPassword2 = null;
        target.btnShowPasswordLineOne = null;
        target.btnShowPasswordLineTwo = null;
        target.btnLogin = null;
        target.btnLoginAndSend = null;
        target.viewLineTwo = null;
        target.viewLineOne = null;
        target.tvSologan = null;
        target.rlLogo = null;

        // Each anonymous listener holds the fragment. Detaching them breaks that view-to-fragment
        // link, and nulling the fields drops the binding's own hold on the views.
        view7f090103.setOnClickListener(null);
        view7f090103 = null;
        view7f090104.setOnClickListener(null);
        view7f090104 = null;
    }
}
