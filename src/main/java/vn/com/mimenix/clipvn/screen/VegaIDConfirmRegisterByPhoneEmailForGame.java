/*
 * Shows the one-time-code confirmation step of registering by email or phone, and sends either the
 * entered code or a resend request through VegaIDSaltLogin. The target address arrives in the
 * "phone_or_email" argument. initViewObject binds the views and shows the masked address before
 * wiring the listeners, so init must run before listener. Pressing Done or Enter in the code field
 * clicks the complete button, which validates the code, gets a time string from SDKUtils.setOnTime
 * and only then starts the salt request. Resend follows the same time-then-request path with the
 * resend flag set, and onResume registers the focusable views with the host activity.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Màn hình xác nhận
 */

public class VegaIDConfirmRegisterByPhoneEmailForGame extends NativeFragmentBaseCheckNetwork {

    private TextView mTvMessage;
    private TextView mTvEmailOrPhone;
    private TextView mBtnResendOtp;
    private EditText mEtCode;
    private TextView mBtnComplete;
    /**
     * The address from the fragment arguments; it picks the email or phone wording and is sent as
     * both account and mail-or-phone in every request.
     */
    private String mEmailOrPhone;
    private ImageView mBtnClearText;
    private RelativeLayout mRCode;
    /**
     * The trimmed code stored by isValidate and read later by the completion callback, so
     * validation must run before the request is built.
     */
    private String mCode;
    private TextView tvLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_confirm_register_by_email_for_game;
    }

    @Override
    public int getLogoScreen() {
        return R.drawable.logo_register;
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    protected void initViewObject() {
        // Skips setup when the fragment is not attached, because the view lookups, getString and
        // the activity cast all need a host.
        if (!isAdded()) return;
        init();
        listener();
    }

    private void listener() {
        mEtCode.setOnEditorActionListener(mOnEnterListener);
        mBtnResendOtp.setOnClickListener(mOnResendListener);
        mBtnComplete.setOnClickListener(mOnCompleteListener);
    }

    private void init() {
        //Get email or phone number
        if (getArguments() != null) mEmailOrPhone = getArguments().getString("phone_or_email");
        tvLogo = mRoot.findViewById(R.id.logo_register);
        // Under the ZENID service type the logo view is hidden.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) tvLogo.setVisibility(View.GONE);
        if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
        mTvMessage = mRoot.findViewById(R.id.message);
        mTvEmailOrPhone = mRoot.findViewById(R.id.tv_email);
        mBtnResendOtp = mRoot.findViewById(R.id.btn_resendotp);
        mBtnComplete = mRoot.findViewById(R.id.btn_complete);
        mEtCode = mRoot.findViewById(R.id.et_otp);
        mBtnClearText = mRoot.findViewById(R.id.clear_register_username);
        mRCode = mRoot.findViewById(R.id.relative_otp);

        ((VegaIDActivityHome) getActivity()).setVisibility(mEtCode, mBtnClearText);

        // Any address VegaUtil does not accept as an email is treated as a phone number here and
        // masked with Utils.showPhoneNumber.
        if (VegaUtil.isEmail(mEmailOrPhone)) {
            mTvMessage.setText(getString(R.string.register_by_mail_message));
            mTvEmailOrPhone.setText(Utils.showEmail(mEmailOrPhone));
        } else {
            mTvMessage.setText(getString(R.string.register_by_phone_message));
            mTvEmailOrPhone.setText(Utils.showPhoneNumber(mEmailOrPhone, 2));
        }
        // Posted with a 300 ms delay, so focus and the soft keyboard are requested after init has
        // returned rather than during it.
        mRCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtCode.requestFocus();
                mAct.showKeyBoard(mEtCode);
            }
        }, 300);
    }

    private View.OnClickListener mOnResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disables resend for 1500 ms to absorb repeated taps; the delayed re-enable checks
            // that the view field is still set.
            mBtnResendOtp.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBtnResendOtp != null) mBtnResendOtp.setEnabled(true);
                }
            }, 1500);

            mAct.showProgressDialog(getString(R.string.loading_please), null);
            // The request is built inside the callback because it needs the time string that
            // setOnTime delivers.
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin resetPass = new VegaIDSaltLogin(mAct);
                    // Uses screen code 2 with the resend status set, unlike completion, which
                    // sends screen code 26 without it.
                    resetPass.setScreen(2);
                    resetPass.setAccount(mEmailOrPhone);
                    resetPass.setMailOrPhone(mEmailOrPhone);
                    resetPass.setTime(time);
                    resetPass.setResendStatus(true);
                    resetPass.getSalt();
                }
            });
        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both a Done action and an Enter key-down submit through the complete button;
            // returning true consumes every editor action, including those that do not submit.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnComplete.performClick();
            }
            return true;
        }
    };

    private View.OnClickListener mOnCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On failed validation nothing is sent and no progress dialog appears.
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin register = new VegaIDSaltLogin(mAct);
                        register.setMailOrPhone(mEmailOrPhone);
                        register.setCode(mCode);
                        register.setAccount(mEmailOrPhone);
                        register.setScreen(26);
                        register.setTime(time);
                        register.getSalt();
                    }
                });
            }
        }
    };

    /**
     * The code is trimmed and must not be empty, then must be 4 to 10 characters long: " 123 "
     * trims to length 3 and fails with the otp_length message, while "123456" passes.
     */
    private boolean isValidate() {
        mCode = mEtCode.getText().toString().trim();
        if (mCode.isEmpty()) {
            mAct.showToast(getString(R.string.code_empty));
            mRCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtCode.requestFocus();
                    mAct.showKeyBoard(mEtCode);
                }
            }, 300);
            return false;
        } else if (mCode.length() < 4 || mCode.length() > 10) {
            // This branch refocuses through requestFocusFromTouch and InputMethodManager, and
            // returns early if the fragment has lost its activity during the 300 ms delay.
            mRCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtCode.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtCode, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.otp_length_4_10));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the activity's focus list on every resume with the code container, the complete
        // button and the resend button, in that order.
        ArrayList<View> arr = new ArrayList<>();
        arr.add(mRCode);
        arr.add(mBtnComplete);
        arr.add(mBtnResendOtp);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arr);
    }

}
