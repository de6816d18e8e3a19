/*
 * Runs the OTP step of a password change for the phone stored on ClipApplication.account. initView
 * takes the old and new passwords from the arguments and requests an OTP at once. onVerifyOtp
 * confirms the OTP and, only on code 0, sends the password change, then resets the "USE_3G"
 * preference and asks the host activity to show LogoutOtherDeviceAfterChangePasswordFragment. Back
 * closes the fragment on phones or posts an event on tablets. The AuthActivity logo is hidden in
 * initView and shown again in onDestroy.
 */
package vn.com.mimenix.cliptv.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.VerifyOTPBaseFragment;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKConfirmLoginListener;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginByPhoneListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class ConfirmOTPChangePasswordFragment extends VerifyOTPBaseFragment {
    private String newPassword;
    private String oldPassword;

    /**
     * Tablets post a BACK_PRESS event and leave removal to whoever receives it; phones remove this
     * fragment directly.
     */
    @OnClick(R.id.imgBack)
    void onBack() {
        if (ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }

    public void closeFragment() {
        // Removes only this fragment and leaves any others in place; requireActivity throws if the
        // fragment is no longer attached.
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title changes only under ChangePasswordActivity; other hosts keep their own title.
        if (getActivity() instanceof ChangePasswordActivity) {
            ((ChangePasswordActivity) getActivity()).setTitle(getString(R.string.confirm_phone_number));
        }
    }

    @Override
    protected void onResendOtp() {
        showLoading();
        SDKHelper.SDKLoginByPhone(getActivity(), ClipApplication.account.getPhone(), new SDKLoginByPhoneListener() {
            @Override
            public void onResult(int code, String message) {
                hideLoading();
                // On code 0 the SDK text is replaced with a local success string; on any other
                // code the SDK message is shown as is.
                if (code == 0) {
                    message = ClipApplication.getInstance().getString(R.string.message_send_otp_success);
                    popupMessage(message);
                } else {
                    popupMessage(message);
                }
            }
        });
    }


    @Override
    protected void onVerifyOtp() {
        // The loading indicator stays up across both SDK calls, and each final branch below hides
        // it.
        showLoading();
        SDKHelper.SDKConfirmLogin(getActivity(), ClipApplication.account.getPhone(), getOtp(), new SDKConfirmLoginListener() {
            @Override
            public void onResult(int code, String msg, SDKAccountObject account) {
                // The password change is sent only after the OTP confirms with code 0; the account
                // object returned here is not used.
                if (code == 0) {

                    SDKHelper.changePasswordRequest(ClipApplication.getInstance(), oldPassword, newPassword, new SDKOnResultRequestListener<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int code, String message, String response) {
                            hideLoading();
                            // This code is the change-password result and hides the outer OTP
                            // code.
                            if (code == 0) {
                                //reset default 3g setting
                                SharedPrefsUtils.setIntegerPreference(getActivity(), "USE_3G", 0);
                                // ManagerAccountActivity receives the next screen; any other host
                                // is cast to ChangePasswordActivity.
                                if (getActivity() instanceof ManagerAccountActivity) {
                                    ((ManagerAccountActivity) getActivity()).showScreen(new LogoutOtherDeviceAfterChangePasswordFragment(), null);
                                } else {
                                    ((ChangePasswordActivity) getActivity()).showScreen(new LogoutOtherDeviceAfterChangePasswordFragment(), null);
                                }
                            } else {
                                popupMessage(message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            // Falls back to toString when the throwable has no message, so the
                            // popup always gets some text.
                            popupMessage(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    });

                } else {
                    hideLoading();
                    popupMessage(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Shows the logo again that initView hid under AuthActivity, before the base teardown
        // runs.
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setupForShowLogoOrNot(true);
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setupForShowLogoOrNot(false);
        }
        // The top back bar appears only on phones, because tablets handle back through the event
        // in onBack.
        rlLogo.setVisibility(View.GONE);
        if (!ClipApplication.getInstance().isTablet()) {
            rlTopBack.setVisibility(View.VISIBLE);
        }

        setMessage(getString(R.string.change_password_message, Utils.hidePhoneNumber(ClipApplication.account.getPhone())));

        // Arguments must be set with both keys, since onVerifyOtp passes these values straight to
        // the change request.
        newPassword = getArguments().getString("NEW_PASSWORD");
        oldPassword = getArguments().getString("OLD_PASSWORD");

        // Sends the first OTP as soon as the view is built; success is silent, and only a non-zero
        // code shows a message.
        SDKHelper.SDKLoginByPhone(getActivity(), ClipApplication.account.getPhone(), new SDKLoginByPhoneListener() {
            @Override
            public void onResult(int code, String message) {
                if (code != 0) {
                    popupMessage(message);
                }
            }
        });
    }
}
