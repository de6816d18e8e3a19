/*
 * Confirms a pending change of the account's email or phone with a one-time code and, when the
 * account holds an identity card value, with that card number as well. The new address arrives in
 * the "phone_or_email" argument. initView masks the address for display and picks which field's
 * editor action submits, depending on whether the identity row is shown. Completion validates the
 * input, gets a time string through SDKUtils.setOnTime and then sends VegaIDConfirmEmail or
 * VegaIDConfirmChangePhone. Resend repeats the change request through VegaIDChangeEmail or
 * VegaIDChangeMobile with the resend flag set. Every path reads the card value from the shared
 * NativeVegaID account.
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
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.api.VegaIDConfirmChangePhone;
import vn.com.mimenix.clipvn.api.VegaIDConfirmEmail;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Màn hình thay đổi xác nhận cập nhật email, phone
 */
public class VegaIDConfirmUpdateEmailOrPhoneFragment extends NativeFragmentBaseCheckNetwork {
    private TextView mBtnResend;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvEmailOrPhone;
    private EditText mEtCode;
    private TextView mBtnComplete;
    private EditText mEtIdentity;
    /**
     * The target address; whether it is an email or a phone number decides the title, the resend
     * request and the confirmation request.
     */
    private String mEmailOrPhone;
    private ImageView mBtnClearTextCode;
    private ImageView mBtnClearTextIdentity;
    private RelativeLayout mRCode;
    private RelativeLayout mRIdentity;
    /**
     * mCode and mIdentity are trimmed input stored by isValidate and read by the confirmation
     * callbacks, so they are only current after a successful validation.
     */
    private String mCode;
    private String mIdentity;
    private TextView tvLogo;

    @Override
    public int getLogoScreen() {
        return R.drawable.logo_update_phone_number;
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.vegaid_confirm_update_email_or_phone_fragment);
    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) return;

        // The argument is read before initView, because initView uses mEmailOrPhone to set the
        // title and masked text.
        if (getArguments() != null) {
            mEmailOrPhone = getArguments().getString("phone_or_email");
        }
        initView();
        listener();
    }

    private void listener() {
        mBtnComplete.setOnClickListener(mOnContinue);
        mBtnResend.setOnClickListener(onResendListener);

    }

    private View.OnClickListener onResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disables resend for 1500 ms against repeated taps, as on the registration screen.
            mBtnResend.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBtnResend != null) mBtnResend.setEnabled(true);
                }
            }, 1500);
            // An email leads to the change-email request and a phone number to the change-mobile
            // request. An address matching neither sends nothing and shows no dialog, though the
            // button is still disabled for 1500 ms.
            if (VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDChangeEmail email = new VegaIDChangeEmail(mAct);
                        email.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        email.setFlag();
                        email.setNewMail(mEmailOrPhone);
                        // Repeats the original change request with the resend flag set and the
                        // account's card value attached.
                        email.setResendStatus(true);
                        email.setTime(time);
                        email.doChangeMail();
                    }
                });
            } else if (VegaUtil.isPhone(mEmailOrPhone)) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDChangeMobile mobile = new VegaIDChangeMobile(mAct);
                        mobile.setMobile(mEmailOrPhone);
                        mobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        mobile.setFlag();
                        mobile.setTime(time);
                        mobile.setResendStatus(true);
                        mobile.doChangePhone();
                    }
                });
            }
        }
    };

    private void initView() {
        tvLogo = mRoot.findViewById(R.id.logo_register);
        // Under the ZENID service type the logo view is hidden.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) tvLogo.setVisibility(View.GONE);
        if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
        mTvTitle = mRoot.findViewById(R.id.title);
        mTvEmailOrPhone = mRoot.findViewById(R.id.mail_phone);
        mTvMessage = mRoot.findViewById(R.id.message);
        mBtnResend = mRoot.findViewById(R.id.btn_resendotp);
        mBtnComplete = mRoot.findViewById(R.id.btn_confirm_complete);
        mBtnClearTextCode = mRoot.findViewById(R.id.clear_phone_number);
        mEtCode = mRoot.findViewById(R.id.et_otp);

        mEtIdentity = mRoot.findViewById(R.id.et_cmt);
        mBtnClearTextIdentity = mRoot.findViewById(R.id.clear_cmt);

        mRCode = mRoot.findViewById(R.id.relative_new_otp);

        mRIdentity = mRoot.findViewById(R.id.identity_card);

        ((VegaIDActivityHome) getActivity()).setVisibility(mEtCode, mBtnClearTextCode);
        ((VegaIDActivityHome) getActivity()).setVisibility(mEtIdentity, mBtnClearTextIdentity);


        // Title and masked address are set only for a non-empty address. Any non-email address
        // gets the phone wording, although resend also requires isPhone.
        if (!mEmailOrPhone.isEmpty()) {
            if (VegaUtil.isEmail(mEmailOrPhone)) {
                mTvTitle.setText(getString(R.string.confirm_update_mail_title));
                mTvEmailOrPhone.setText(Utils.showEmail(mEmailOrPhone));
            } else {
                mTvTitle.setText(getString(R.string.confirm_update_phone_title));
                mTvEmailOrPhone.setText(Utils.showPhoneNumber(mEmailOrPhone, 2));
            }
        }
        // Delayed 300 ms, so the code field takes focus and the keyboard opens after initView has
        // returned.
        mRCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtCode.requestFocus();
                mAct.showKeyBoard(mEtCode);
            }
        }, 300);

        // kiem tra xem tai khoan co can cuoc cong dan k
        if (!NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") &&
                !NativeVegaID.getInstance().mAccount.mIdentity_Card.isEmpty()) {
            // The identity row is shown only when the stored card value is non-empty and differs
            // from the literal compared above. In that case Enter in the identity field submits;
            // otherwise Enter in the code field does. This condition must stay identical to the
            // one in isValidate.
            mRIdentity.setVisibility(View.VISIBLE);
            mEtIdentity.setOnEditorActionListener(mOnEnterListener);
        } else {
            mRIdentity.setVisibility(View.GONE);
            mEtCode.setOnEditorActionListener(mOnEnterListener);
        }
    }

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A Done action or an Enter key-down clicks confirm; returning true consumes every
            // editor action.
            if (actionId == EditorInfo.IME_ACTION_DONE || (
                    event != null && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnComplete.performClick();
            }
            return true;
        }
    };

    private View.OnClickListener mOnContinue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // Confirmation routes on isEmail alone, so every non-email address goes to phone
                // confirmation, while resend also checks isPhone.
                if (VegaUtil.isEmail(mEmailOrPhone)) {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDConfirmEmail conf = new VegaIDConfirmEmail(mAct);
                            conf.setNewEmail(mEmailOrPhone);
                            // Sends the new code with the verify action set and the account's card
                            // value attached.
                            conf.setVerifyAction(true);
                            conf.setNewCode(mCode);
                            conf.setTime(time);
                            conf.setIdentityCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            conf.doConfirm();
                        }
                    });
                } else {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDConfirmChangePhone confirmChangePhone = new VegaIDConfirmChangePhone(mAct);
                            confirmChangePhone.setNewMobile(mEmailOrPhone);
                            // For the phone path only the new code is supplied; the old code is
                            // passed as an empty string.
                            confirmChangePhone.setCodeNew(mCode);
                            confirmChangePhone.setTime(time);
                            confirmChangePhone.setCodeOld("");
                            confirmChangePhone.setVerifyAction(true);
                            confirmChangePhone.setIdentityCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            confirmChangePhone.doConfirmChangePhone();
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs its checks in order: the code is non-empty, the code is 4 to 10 characters, then the
     * identity check if the account has a card value. The first failure shows a toast, refocuses
     * that field after 300 ms and returns false. For example, code "12345" with the identity row
     * hidden passes.
     */
    private boolean isValidate() {

        mCode = mEtCode.getText().toString().trim();
        mIdentity = mEtIdentity.getText().toString().trim();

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
        } else if (!NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969")
                && !NativeVegaID.getInstance().mAccount.mIdentity_Card.isEmpty()) {
            if (mIdentity.isEmpty()) {
                mAct.showToast(getString(R.string.identity_card_empty));
                mRIdentity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtIdentity.requestFocus();
                        mAct.showKeyBoard(mEtIdentity);
                    }
                }, 300);
                return false;
            } else if (!mIdentity.equals(NativeVegaID.getInstance().mAccount.mIdentity_Card)) {
                mAct.showToast(getString(R.string.identity_card_not_true));
                mRIdentity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtIdentity.requestFocus();
                        mAct.showKeyBoard(mEtIdentity);
                    }
                }, 300);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The identity container is added to the focus list even when it is hidden.
        ArrayList<View> arr = new ArrayList<>();
        arr.add(mRCode);
        arr.add(mRIdentity);
        arr.add(mBtnComplete);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arr);
    }
}
