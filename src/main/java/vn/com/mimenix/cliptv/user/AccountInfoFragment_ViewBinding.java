/*
 * Wires an AccountInfoFragment to its inflated layout. The constructor looks up each required view
 * by resource id and stores it into the fragment's fields. It also attaches debounced click
 * listeners that forward two buttons to the fragment's clickChangeInfo and clickBoxDevice methods.
 * unbind reverses this by nulling every field and detaching both listeners, and it may run only
 * once per binding. The binding holds the fragment until unbind runs, so calling unbind when the
 * fragment's view goes away releases those references.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private AccountInfoFragment target;

  /**
   * Keeps the btnBoxDevice view so unbind can clear its click listener without a fresh lookup.
   */
  private View view2131755382;

  /**
   * Keeps the btnChangeInfoAcc view for the same reason.
   */
  private View view2131755371;

  /**
   * source is the root to search. Every lookup here is required, so ButterKnife throws
   * IllegalStateException naming the field if an id is missing from the layout or the view has the
   * wrong type.
   */
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    View view;
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.btncodeclip = Utils.findRequiredViewAsType(source, R.id.btn_codeclip, "field 'btncodeclip'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_goicuoc, "field 'tvPackageName'", TextView.class);
    target.tv_time_package = Utils.findRequiredViewAsType(source, R.id.tv_time_package, "field 'tv_time_package'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    target.layout_change_package = Utils.findRequiredViewAsType(source, R.id.layout_change_package, "field 'layout_change_package'", RelativeLayout.class);
    target.line_layout_change_package = Utils.findRequiredView(source, R.id.line_layout_change_package, "field 'line_layout_change_package'");
    target.btnPaymentHistory = Utils.findRequiredViewAsType(source, R.id.btn_payment_history, "field 'btnPaymentHistory'", TextView.class);
    target.tv_time_package_trail = Utils.findRequiredViewAsType(source, R.id.tv_time_package_trail, "field 'tv_time_package_trail'", TextView.class);
    target.line_view_code_clip = Utils.findRequiredView(source, R.id.line_view_code_clip, "field 'line_view_code_clip'");
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.btndangky = Utils.findRequiredViewAsType(source, R.id.btn_dangky, "field 'btndangky'", TextView.class);
    target.btnchangepk = Utils.findRequiredViewAsType(source, R.id.btn_changepackage, "field 'btnchangepk'", TextView.class);
    target.rlt_code_cliptv = Utils.findRequiredViewAsType(source, R.id.rlt_code_cliptv, "field 'rlt_code_cliptv'", RelativeLayout.class);
    target.btnhistorylogin = Utils.findRequiredViewAsType(source, R.id.btn_history_login, "field 'btnhistorylogin'", TextView.class);
    // A view with a click handler is fetched once as a plain View, cast for the field, and kept in
    // a member so the same instance can have its listener removed later.
    view = Utils.findRequiredView(source, R.id.btnChangeInfoAcc, "field 'btnChangeInfoAcc' and method 'clickChangeInfo'");
    target.btnChangeInfoAcc = Utils.castView(view, R.id.btnChangeInfoAcc, "field 'btnChangeInfoAcc'", TextView.class);
    view2131755371 = view;
    // The debouncing listener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a burst of taps calls clickChangeInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBoxDevice, "field 'btnBoxDevice' and method 'clickBoxDevice'");
    target.btnBoxDevice = Utils.castView(view, R.id.btnBoxDevice, "field 'btnBoxDevice'", TextView.class);
    view2131755382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoxDevice();
      }
    });
    // The remaining views are bound as fields only; this class attaches no listener to them.
    target.btnManagerDevice = Utils.findRequiredViewAsType(source, R.id.btn_manager_device, "field 'btnManagerDevice'", TextView.class);
    target.btnEditAccount = Utils.findRequiredViewAsType(source, R.id.relativa_layout_edit_account, "field 'btnEditAccount'", RelativeLayout.class);
    target.line_edit_account = Utils.findRequiredView(source, R.id.line_relativa_layout_edit_account, "field 'line_edit_account'");
    target.btnHistoryTransaction = Utils.findRequiredViewAsType(source, R.id.layout_history_transactions, "field 'btnHistoryTransaction'", RelativeLayout.class);
    target.line_history_transactions = Utils.findRequiredView(source, R.id.line_history_transactions, "field 'line_history_transactions'");
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.layout_register_package, "field 'btnRegister'", RelativeLayout.class);
    target.rManagerDevice = Utils.findRequiredViewAsType(source, R.id.layout_manager_device, "field 'rManagerDevice'", RelativeLayout.class);
    target.line_layout_register_package = Utils.findRequiredView(source, R.id.line_layout_register_package, "field 'line_layout_register_package'");
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.layout_change_password, "field 'btnChangePassword'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second unbind fails fast instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the old view hierarchy.
    target.img_icon = null;
    target.btncodeclip = null;
    target.tvPackageName = null;
    target.tv_time_package = null;
    target.btnLogout = null;
    target.layout_change_package = null;
    target.line_layout_change_package = null;
    target.btnPaymentHistory = null;
    target.tv_time_package_trail = null;
    target.line_view_code_clip = null;
    target.tvname = null;
    target.btndangky = null;
    target.btnchangepk = null;
    target.rlt_code_cliptv = null;
    target.btnhistorylogin = null;
    target.btnChangeInfoAcc = null;
    target.btnBoxDevice = null;
    target.btnManagerDevice = null;
    target.btnEditAccount = null;
    target.line_edit_account = null;
    target.btnHistoryTransaction = null;
    target.line_history_transactions = null;
    target.btnRegister = null;
    target.rManagerDevice = null;
    target.line_layout_register_package = null;
    target.btnChangePassword = null;

    // Listeners are removed after the fields are cleared. The member copies keep the views
    // reachable for this step and are nulled afterwards.
    view2131755371.setOnClickListener(null);
    view2131755371 = null;
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
  }
}
