/*
 * Connects a ChangePasswordFragment to its layout. The constructor fills three rows of fields,
 * each with an EditText, a RelativeLayout and eight TextView cells, plus a show-password image per
 * row. It then attaches debounced click listeners that route three clear buttons to clearPass1,
 * clearPass2 and clearPass3, and the back image to onBack. unbind nulls every field and detaches
 * those four listeners through the view references kept in members; it throws if called twice.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Clear button for the first row, kept so unbind can detach its listener.
   */
  private View view2131755662;

  /**
   * Clear button for the second row.
   */
  private View view2131755665;

  /**
   * Clear button for the third row.
   */
  private View view2131755668;

  /**
   * Back image that triggers onBack.
   */
  private View view2131755573;

  /**
   * Each lookup is required. A missing id, or a view of the wrong class, throws
   * IllegalStateException carrying the quoted field description, so the layout and the fragment
   * must stay in step.
   */
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // The three EditTexts are bound separately from the row cells. This class reads and writes no
    // text; it only hands references to the fragment.
    target.etLine1Hide = Utils.findRequiredViewAsType(source, R.id.et_line1_hide, "field 'etLine1Hide'", EditText.class);
    target.etLine2Hide = Utils.findRequiredViewAsType(source, R.id.et_line2_hide, "field 'etLine2Hide'", EditText.class);
    target.etLine3Hide = Utils.findRequiredViewAsType(source, R.id.et_line3_hide, "field 'etLine3Hide'", EditText.class);
    // Row one: first its container, then cells num1 through num8 in order, each to its own field.
    target.layoutLineOne = Utils.findRequiredViewAsType(source, R.id.layout_line1, "field 'layoutLineOne'", RelativeLayout.class);
    target.etLineOneNumOne = Utils.findRequiredViewAsType(source, R.id.et_line1_num1, "field 'etLineOneNumOne'", TextView.class);
    target.etLineOneNumTwo = Utils.findRequiredViewAsType(source, R.id.et_line1_num2, "field 'etLineOneNumTwo'", TextView.class);
    target.etLineOneNumThree = Utils.findRequiredViewAsType(source, R.id.et_line1_num3, "field 'etLineOneNumThree'", TextView.class);
    target.etLineOneNumFour = Utils.findRequiredViewAsType(source, R.id.et_line1_num4, "field 'etLineOneNumFour'", TextView.class);
    target.etLineOneNumFive = Utils.findRequiredViewAsType(source, R.id.et_line1_num5, "field 'etLineOneNumFive'", TextView.class);
    target.etLineOneNumSix = Utils.findRequiredViewAsType(source, R.id.et_line1_num6, "field 'etLineOneNumSix'", TextView.class);
    target.etLineOneNumSeven = Utils.findRequiredViewAsType(source, R.id.et_line1_num7, "field 'etLineOneNumSeven'", TextView.class);
    target.etLineOneNumEight = Utils.findRequiredViewAsType(source, R.id.et_line1_num8, "field 'etLineOneNumEight'", TextView.class);
    // Row two follows the same pattern with the line2 ids.
    target.layoutLineTwo = Utils.findRequiredViewAsType(source, R.id.layout_line2, "field 'layoutLineTwo'", RelativeLayout.class);
    target.etLineTwoNumOne = Utils.findRequiredViewAsType(source, R.id.et_line2_num1, "field 'etLineTwoNumOne'", TextView.class);
    target.etLineTwoNumTwo = Utils.findRequiredViewAsType(source, R.id.et_line2_num2, "field 'etLineTwoNumTwo'", TextView.class);
    target.etLineTwoNumThree = Utils.findRequiredViewAsType(source, R.id.et_line2_num3, "field 'etLineTwoNumThree'", TextView.class);
    target.etLineTwoNumFour = Utils.findRequiredViewAsType(source, R.id.et_line2_num4, "field 'etLineTwoNumFour'", TextView.class);
    target.etLineTwoNumFive = Utils.findRequiredViewAsType(source, R.id.et_line2_num5, "field 'etLineTwoNumFive'", TextView.class);
    target.etLineTwoNumSix = Utils.findRequiredViewAsType(source, R.id.et_line2_num6, "field 'etLineTwoNumSix'", TextView.class);
    target.etLineTwoNumSeven = Utils.findRequiredViewAsType(source, R.id.et_line2_num7, "field 'etLineTwoNumSeven'", TextView.class);
    target.etLineTwoNumEight = Utils.findRequiredViewAsType(source, R.id.et_line2_num8, "field 'etLineTwoNumEight'", TextView.class);
    // Row three follows the same pattern with the line3 ids.
    target.layoutLineThree = Utils.findRequiredViewAsType(source, R.id.layout_line3, "field 'layoutLineThree'", RelativeLayout.class);
    target.etLineThreeNumOne = Utils.findRequiredViewAsType(source, R.id.et_line3_num1, "field 'etLineThreeNumOne'", TextView.class);
    target.etLineThreeNumTwo = Utils.findRequiredViewAsType(source, R.id.et_line3_num2, "field 'etLineThreeNumTwo'", TextView.class);
    target.etLineThreeNumThree = Utils.findRequiredViewAsType(source, R.id.et_line3_num3, "field 'etLineThreeNumThree'", TextView.class);
    target.etLineThreeNumFour = Utils.findRequiredViewAsType(source, R.id.et_line3_num4, "field 'etLineThreeNumFour'", TextView.class);
    target.etLineThreeNumFive = Utils.findRequiredViewAsType(source, R.id.et_line3_num5, "field 'etLineThreeNumFive'", TextView.class);
    target.etLineThreeNumSix = Utils.findRequiredViewAsType(source, R.id.et_line3_num6, "field 'etLineThreeNumSix'", TextView.class);
    target.etLineThreeNumSeven = Utils.findRequiredViewAsType(source, R.id.et_line3_num7, "field 'etLineThreeNumSeven'", TextView.class);
    target.etLineThreeNumEight = Utils.findRequiredViewAsType(source, R.id.et_line3_num8, "field 'etLineThreeNumEight'", TextView.class);
    // The show-password images get no listener here; only their fields are set.
    target.btnShowPasswordLineOne = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line1, "field 'btnShowPasswordLineOne'", ImageView.class);
    target.btnShowPasswordLineTwo = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line2, "field 'btnShowPasswordLineTwo'", ImageView.class);
    target.btnShowPasswordLineThree = Utils.findRequiredViewAsType(source, R.id.btn_show_password_line3, "field 'btnShowPasswordLineThree'", ImageView.class);
    // The clear buttons are looked up under btn_clear_text_phone ids but stored in btnClearPass
    // fields. Because the id names and field names differ, renaming either side means updating
    // this line.
    view = Utils.findRequiredView(source, R.id.btn_clear_text_phone1, "field 'btnClearPass1' and method 'clearPass1'");
    target.btnClearPass1 = Utils.castView(view, R.id.btn_clear_text_phone1, "field 'btnClearPass1'", ImageView.class);
    view2131755662 = view;
    // The debounced listener drops taps that come before its posted re-enable has run, so a quick
    // double tap calls clearPass1 once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPass1();
      }
    });
    // Same lookup, cast and listener setup for the second clear button.
    view = Utils.findRequiredView(source, R.id.btn_clear_text_phone2, "field 'btnClearPass2' and method 'clearPass2'");
    target.btnClearPass2 = Utils.castView(view, R.id.btn_clear_text_phone2, "field 'btnClearPass2'", ImageView.class);
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPass2();
      }
    });
    // Same setup for the third clear button.
    view = Utils.findRequiredView(source, R.id.btn_clear_text_phone3, "field 'btnClearPass3' and method 'clearPass3'");
    target.btnClearPass3 = Utils.castView(view, R.id.btn_clear_text_phone3, "field 'btnClearPass3'", ImageView.class);
    view2131755668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPass3();
      }
    });
    // Both buttons are bound as fields only; no click handling is attached here.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.btnLoginAndSend = Utils.findRequiredViewAsType(source, R.id.btn_loginandsendinfotophone, "field 'btnLoginAndSend'", Button.class);
    // The three line views are bound as plain View without a cast, in reverse row order.
    target.viewLineThree = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLineThree'");
    target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLineTwo'");
    target.viewLineOne = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLineOne'");
    target.tvMesageSuggestGetPassword = Utils.findRequiredViewAsType(source, R.id.tv_message_suggest_get_password, "field 'tvMesageSuggestGetPassword'", TextView.class);
    // imgBack is both a field and a click source, so the same view is cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131755573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // This is the last lookup; once it returns, every field this binding writes is set.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, leaving the fragment holding no view from
    // the old hierarchy.
    target.etLine1Hide = null;
    target.etLine2Hide = null;
    target.etLine3Hide = null;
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
    target.layoutLineThree = null;
    target.etLineThreeNumOne = null;
    target.etLineThreeNumTwo = null;
    target.etLineThreeNumThree = null;
    target.etLineThreeNumFour = null;
    target.etLineThreeNumFive = null;
    target.etLineThreeNumSix = null;
    target.etLineThreeNumSeven = null;
    target.etLineThreeNumEight = null;
    target.btnShowPasswordLineOne = null;
    target.btnShowPasswordLineTwo = null;
    target.btnShowPasswordLineThree = null;
    target.btnClearPass1 = null;
    target.btnClearPass2 = null;
    target.btnClearPass3 = null;
    target.btnContinue = null;
    target.btnLoginAndSend = null;
    target.viewLineThree = null;
    target.viewLineTwo = null;
    target.viewLineOne = null;
    target.tvMesageSuggestGetPassword = null;
    target.imgBack = null;
    target.title = null;

    // Listener removal uses the member references, since the target fields are already null at
    // this point.
    view2131755662.setOnClickListener(null);
    view2131755662 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755668.setOnClickListener(null);
    view2131755668 = null;
    view2131755573.setOnClickListener(null);
    view2131755573 = null;
  }
}
