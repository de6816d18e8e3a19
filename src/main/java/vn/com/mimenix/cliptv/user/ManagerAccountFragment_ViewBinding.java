/*
 * Binds the account management screen's views into the fragment's fields: avatar, name, points and
 * phone, the regular and K+ package rows, and a set of action rows. Each lookup runs once in the
 * constructor against the given root view, and unbind() nulls every field it set. No click
 * listeners are attached here, so any click handling on these buttons must be wired elsewhere in
 * the fragment.
 */
package vn.com.mimenix.cliptv.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ManagerAccountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() checks it to refuse a second call.
     */
    private ManagerAccountFragment target;

    /**
     * Lookups run in order and the first missing id or wrong view class throws, leaving the fields
     * assigned before it already set on the fragment.
     */
    public ManagerAccountFragment_ViewBinding(ManagerAccountFragment target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgAvatar'", CircularImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The view under tv_point must be a VectorSupportTextView, not just any TextView, or this
        // lookup throws.
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", VectorSupportTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.imgAccountType = Utils.findRequiredViewAsType(source, R.id.img_account_type, "field 'imgAccountType'", ImageView.class);
        target.btnSwitchAccount = Utils.findRequiredViewAsType(source, R.id.btn_switch_account, "field 'btnSwitchAccount'", ImageView.class);
        target.tvPackageNameRegisted = Utils.findRequiredViewAsType(source, R.id.tv_package_registed, "field 'tvPackageNameRegisted'", TextView.class);
        // The regular and K+ packages each get their own name, time and register views, so the two
        // rows can be filled separately.
        target.tvPackageNameRegistedKPlush = Utils.findRequiredViewAsType(source, R.id.tv_package_registed_k_plus, "field 'tvPackageNameRegistedKPlush'", TextView.class);
        target.btnExchangePackage = Utils.findRequiredViewAsType(source, R.id.btn_exchange_package, "field 'btnExchangePackage'", TextView.class);
        target.tvTimePackageRegister = Utils.findRequiredViewAsType(source, R.id.tv_package_time, "field 'tvTimePackageRegister'", TextView.class);
        target.tvTimePackageRegisterKPlus = Utils.findRequiredViewAsType(source, R.id.tv_package_time_k_plus, "field 'tvTimePackageRegisterKPlus'", TextView.class);
        target.btnRegisterPackage = Utils.findRequiredViewAsType(source, R.id.btn_register_package, "field 'btnRegisterPackage'", Button.class);
        target.btnRegisterPackageKPlus = Utils.findRequiredViewAsType(source, R.id.btn_register_k_package, "field 'btnRegisterPackageKPlus'", Button.class);
        // The K+ section's container is bound as a whole, separate from its inner text and button
        // views.
        target.linear_k_plus = Utils.findRequiredViewAsType(source, R.id.linear_k_plus, "field 'linear_k_plus'", LinearLayout.class);
        target.btnRechargeClipCard = Utils.findRequiredViewAsType(source, R.id.btn_recharge_clip_card, "field 'btnRechargeClipCard'", TextView.class);
        // Most actions come in pairs: the frm field gets the LinearLayout row under the plain id
        // and the btn field gets the Button under the same id with a _button suffix. The same
        // pairing repeats for quick login, both histories, account info, parental management,
        // devices, password change and logout.
        target.frmGiftCode = Utils.findRequiredViewAsType(source, R.id.btn_input_gift_code, "field 'frmGiftCode'", LinearLayout.class);
        target.btnInputGiftCode = Utils.findRequiredViewAsType(source, R.id.btn_input_gift_code_button, "field 'btnInputGiftCode'", Button.class);
        target.frmQuickLogin = Utils.findRequiredViewAsType(source, R.id.btn_quick_login_on_other_device, "field 'frmQuickLogin'", LinearLayout.class);
        target.btnQuickLogin = Utils.findRequiredViewAsType(source, R.id.btn_quick_login_on_other_device_button, "field 'btnQuickLogin'", Button.class);
        target.frmHistoryTransaction = Utils.findRequiredViewAsType(source, R.id.btn_history_transaction, "field 'frmHistoryTransaction'", LinearLayout.class);
        target.btnHistoryTransaction = Utils.findRequiredViewAsType(source, R.id.btn_history_transaction_button, "field 'btnHistoryTransaction'", Button.class);
        target.frmHistoryLogin = Utils.findRequiredViewAsType(source, R.id.btn_history_login, "field 'frmHistoryLogin'", LinearLayout.class);
        target.btnHistoryLogin = Utils.findRequiredViewAsType(source, R.id.btn_history_login_button, "field 'btnHistoryLogin'", Button.class);
        target.frmAccountInfo = Utils.findRequiredViewAsType(source, R.id.btn_account_info, "field 'frmAccountInfo'", LinearLayout.class);
        target.btnAccountInfo = Utils.findRequiredViewAsType(source, R.id.btn_account_info_button, "field 'btnAccountInfo'", Button.class);
        target.frmManagerOfParent = Utils.findRequiredViewAsType(source, R.id.btn_manager_of_parent, "field 'frmManagerOfParent'", LinearLayout.class);
        target.btnManagerOfParent = Utils.findRequiredViewAsType(source, R.id.btn_manager_of_parent_button, "field 'btnManagerOfParent'", Button.class);
        target.frmManagerDevice = Utils.findRequiredViewAsType(source, R.id.btn_manager_device, "field 'frmManagerDevice'", LinearLayout.class);
        target.btnManagerDevice = Utils.findRequiredViewAsType(source, R.id.btn_manager_device_button, "field 'btnManagerDevice'", Button.class);
        // Only btnManagerToken is bound without a matching row container.
        target.btnManagerToken = Utils.findRequiredViewAsType(source, R.id.btn_manager_token_button, "field 'btnManagerToken'", Button.class);
        target.frmChangePassword = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'frmChangePassword'", LinearLayout.class);
        target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btn_change_password_button, "field 'btnChangePassword'", Button.class);
        target.frmLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'frmLogout'", LinearLayout.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout_button, "field 'btnLogout'", Button.class);
    }

    @Override
    public void unbind() {
        ManagerAccountFragment target = this.target;
        // A second unbind on the same binding lands here, because the target was nulled by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any later unbind throw even though
        // the fragment itself is untouched.
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment holds no reference to the
        // released views after unbind.
        target.imgAvatar = null;
        target.tvName = null;
        target.tv_point = null;
        target.tvPhone = null;
        target.imgAccountType = null;
        target.btnSwitchAccount = null;
        target.tvPackageNameRegisted = null;
        target.tvPackageNameRegistedKPlush = null;
        target.btnExchangePackage = null;
        target.tvTimePackageRegister = null;
        target.tvTimePackageRegisterKPlus = null;
        target.btnRegisterPackage = null;
        target.btnRegisterPackageKPlus = null;
        target.linear_k_plus = null;
        target.btnRechargeClipCard = null;
        target.frmGiftCode = null;
        target.btnInputGiftCode = null;
        target.frmQuickLogin = null;
        target.btnQuickLogin = null;
        target.frmHistoryTransaction = null;
        target.btnHistoryTransaction = null;
        target.frmHistoryLogin = null;
        target.btnHistoryLogin = null;
        target.frmAccountInfo = null;
        target.btnAccountInfo = null;
        target.frmManagerOfParent = null;
        target.btnManagerOfParent = null;
        target.frmManagerDevice = null;
        target.btnManagerDevice = null;
        target.btnManagerToken = null;
        target.frmChangePassword = null;
        target.btnChangePassword = null;
        target.frmLogout = null;
        target.btnLogout = null;

    }
}
