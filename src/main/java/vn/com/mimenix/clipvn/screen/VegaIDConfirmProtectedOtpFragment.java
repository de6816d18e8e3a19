/*
 * Shows the protected-account OTP screen and fills in where the code is sent, taken from the
 * current account in NativeVegaID. It looks up the label, resend, activate and input views but
 * attaches no listeners to them. Only the destination text is set.
 */
package vn.com.mimenix.clipvn.screen;

import android.widget.EditText;
import android.widget.TextView;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Utils;

public class VegaIDConfirmProtectedOtpFragment extends NativeFragmentBaseCheckNetwork {


    private TextView mTypeTakeOtp;
    private TextView mPhone;
    private TextView mReload;
    private TextView mActive;
    private EditText mInput;

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_protected_otp_layout;
    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) {
            return;
        }
        mTypeTakeOtp = (TextView) mRoot.findViewById(R.id.protected_confirm_type_label);
        mPhone = (TextView) mRoot.findViewById(R.id.protected_confirm_phone_take_otp);
        mReload = (TextView) mRoot.findViewById(R.id.protected_confirm_reload_OTP);
        mActive = (TextView) mRoot.findViewById(R.id.protected_confirm_active);
        mInput = (EditText) mRoot.findViewById(R.id.protected_confirm_input_otp);

        // The account is dereferenced without a null check, so NativeVegaID must already hold one
        // when this screen opens.
        VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
        String phone = "";
        boolean isPhone = false;
        // A mobile number takes priority over an email. With both set, the mobile is shown through
        // showPhoneNumber with 3. With only an email, showEmail is used.
        if(acc.mMobile != null && acc.mMobile.length() > 0){
            phone = acc.mMobile;
            isPhone = true;
        } else if (acc.mEmail != null && acc.mEmail.length() > 0) {
            phone = acc.mEmail;
        }
        // When both mobile and email are null or empty, phone stays "", and a single "." is shown.
        mPhone.setText(isPhone ? Utils.showPhoneNumber(phone, 3) : (phone.length() > 0 ? Utils.showEmail(phone) : "."));

    }

    @Override
    protected String titleActionBar() {
        return "";
    }

    @Override
    protected String setTagAddRequestUtil() {
        return null;
    }
}
