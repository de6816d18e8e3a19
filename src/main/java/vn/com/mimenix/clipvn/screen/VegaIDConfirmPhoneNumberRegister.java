/*
 * Runs the code-entry step of registering by phone number. It reads the phone number from the
 * fragment arguments, shows it masked, and lets the user submit a code or ask for a new one.
 * Submitting runs isValidate, gets a time string from SDKUtils.setOnTime, and sends a
 * VegaIDConfirmOTP request whose reply goes to the listener field; on code 0 it then loads the
 * profile with VegaIDGetProfile. Resend sends a VegaIDSendOTP request for the same number. The
 * mCheckRequestMethod flag records which of the two requests started last.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDConfirmOTP;
import vn.com.mimenix.clipvn.api.VegaIDGetProfile;
import vn.com.mimenix.clipvn.api.VegaIDSendOTP;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;

public class VegaIDConfirmPhoneNumberRegister extends NativeFragmentBaseCheckNetwork {

    private TextView       mTvResendOtp, mBtnBackLogin, mBtnCompleteConfirm, mTvEmail, mTvMessage;
    private ImageView      mBtnClearTextOtp;
    private EditText       mEtConfirmCode;
    private TextView       mTvTitle, tvLogo;
    private String         mPhone;
    private String         mCode;
    private RelativeLayout mROtp;
    /**
     * Set to true when a resend starts and to false when a confirm starts. It starts false, so
     * before any request setTagAddRequestUtil returns the verify tag.
     */
    private boolean        mCheckRequestMethod = false;

    @Override
    protected String setTagAddRequestUtil() {
        // Picks the tag from the request started last: after a resend tap it is
        // "authorize/sendotp", after a confirm it is "authorize/verifyotp".
        return mCheckRequestMethod ? "authorize/sendotp" :
               "authorize/verifyotp";
    }

    @Override
    public int getLogoScreen() {
        return R.drawable.logo_register;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_email_register_fragment;
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.register_notice1);
    }

    @Override
    protected void initViewObject() {
        // Stops when the fragment is not attached, because the code below reads the arguments and
        // casts the activity.
        if (!isAdded()) {
            return;
        }

        // The key must match the one the caller put in the bundle; Bundle.getString returns null
        // when the key is absent, and that null then becomes mPhone.
        mPhone = getArguments().getString("send email or phone number");
        // init must run before listener, because listener attaches handlers to views that init
        // looks up.
        init();
        listener();
    }

    private void listener() {
        // Registers the OTP container and the complete button as the activity's focus views.
        // onResume registers the edit text and the button instead.
        ArrayList<View> list = new ArrayList<>();
        list.add(mROtp);
        list.add(mBtnCompleteConfirm);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
        mBtnCompleteConfirm.setOnClickListener(mOnCompleteConfirm);
        mTvResendOtp.setOnClickListener(mOnResendOtp);
        mBtnBackLogin.setOnClickListener(mOnBackLogin);
        mEtConfirmCode.setOnEditorActionListener(onEnterListener);
        mROtp.setOnClickListener(mOnFocusOtp);
    }

    // handle when enter code enter

    private TextView.OnEditorActionListener onEnterListener = new TextView
            .OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // IME actions arrive with a null keyEvent, so the null check must come before reading
            // the key. A hardware Enter counts only on key down, not again on key up.
            if ((i == EditorInfo.IME_ACTION_SEARCH ||
                 i == EditorInfo.IME_ACTION_DONE ||
                 keyEvent != null &&
                 keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                 keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Validation runs here and again in the click handler. An invalid code therefore
                // shows its toast once, because the click is skipped, and a valid one passes both
                // checks.
                if(isValidate()) {
                    mBtnCompleteConfirm.performClick();
                }
            }
            // Returning true consumes every editor action, including ones that match none of the
            // cases above.
            return true;
        }
    };

    private void init() {
        if(mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
        tvLogo = (TextView) mRoot.findViewById(R.id.logo_register);
        // The text logo is hidden only for the ZENID service type.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            tvLogo.setVisibility(View.GONE);
        }
        mROtp = (RelativeLayout) mRoot.findViewById(R.id.relative_otp);
        mBtnClearTextOtp = (ImageView) mRoot.findViewById(R.id.clear_register_username);
        mBtnBackLogin = (TextView) mRoot.findViewById(R.id.btn_back_login);
        mTvResendOtp = (TextView) mRoot.findViewById(R.id.btn_resendotp);
        mTvResendOtp.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) mRoot.findViewById(R.id.confirm_title);
        mTvMessage = (TextView) mRoot.findViewById(R.id.message);
        mTvEmail = (TextView) mRoot.findViewById(R.id.tv_email);
        mBtnCompleteConfirm = (TextView) mRoot.findViewById(R.id.btn_complete);
        mEtConfirmCode = (EditText) mRoot.findViewById(R.id.et_otp);
        mTvEmail.setText(Utils.showPhoneNumber(mPhone, 3));
        mTvTitle.setText(getString(R.string.confirm_register_by_phone_title));
        mTvMessage.setText(getString(R.string.confirm_register_by_phone_message));
        mAct.setVisibility(mEtConfirmCode, mBtnClearTextOtp);
        ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
        // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, a touch anywhere in it can
        // pull focus off the code field. Returning false from onTouch leaves the touch for normal
        // scrolling.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // The 300 ms delay gives the view time to be laid out before it takes focus and opens the
        // soft keyboard. The getActivity check skips this if the fragment was detached during the
        // delay.
        mEtConfirmCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                mEtConfirmCode.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtConfirmCode, 0);
            }
        }, 300);
    }

    // handle when click btn complete confirm
    private View.OnClickListener mOnCompleteConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidate()) {
                onConfirm();
            }
        }
    };

    private View.OnClickListener mOnBackLogin = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back button returns to the music login screen for the NHAC service and to the
            // standard login screen otherwise.
            if(NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
            } else {
                mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
            }
        }
    };

    // handle when click focus otp
    private View.OnClickListener mOnFocusOtp = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEtConfirmCode.requestFocus();
            mAct.showKeyBoard(mEtConfirmCode);
        }
    };

    // handle when click on resend otp
    private View.OnClickListener mOnResendOtp = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            // The flag is set before the request is built, so the tag already reflects the resend
            // while it is in flight.
            mCheckRequestMethod = true;
            // SDKUtils.setOnTime passes a time string to the callback, and the request is built
            // only inside that callback.
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSendOTP sendOTP = new VegaIDSendOTP(mAct);
                    sendOTP.setMailPhone(mPhone);
                    sendOTP.setFlag("confirm register phone");
                    sendOTP.setRemove("0");
                    // Type "2" and remove "0" are the same values onConfirm sends for this number.
                    sendOTP.setType("2");
                    sendOTP.setTime(time);
                    sendOTP.isShowCard(false);
                    sendOTP.sendOTP();
                }
            });
        }
    };

    private void onConfirm() {
        // Clearing the flag makes the tag read "authorize/verifyotp" for this request.
        mCheckRequestMethod = false;
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDConfirmOTP confirmOTP = new VegaIDConfirmOTP(mAct);
                confirmOTP.setType("2");
                confirmOTP.setRemove("0");
                confirmOTP.setMailPhone(mPhone);
                confirmOTP.setShowCard(false);
                confirmOTP.setTime(time);
                // onConfirm is reached only after isValidate returns true, so mCode holds the
                // trimmed code of 4 to 10 characters.
                confirmOTP.setCode(mCode);
                confirmOTP.setCallbackNew(listener);
                confirmOTP.setVerifyType("1");
                confirmOTP.ConfirmOTP();
            }
        });
    }

    private OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(int code, String message, String data) {
            // The reply can arrive after the activity is gone, so nothing is done when mAct is
            // null.
            if(mAct == null) {
                return;
            }
            mAct.hideProgressDialog();

            // Code 0 means success: show the server message, hide the keyboard, then fetch the
            // profile with type 0 and normal login. Any other code is passed to showToastError
            // together with its message.
            if (code == 0) {
                mAct.showToast(message);
                SDKUtils.hideSoftKeyboard(mAct);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDGetProfile profileGetProfile = new VegaIDGetProfile(mAct, null);
                        profileGetProfile.setType(0);
                        profileGetProfile.setTime(time);
                        profileGetProfile.setTypeLogin(SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        profileGetProfile.getProfile();
                    }
                });
            } else {
                mAct.showToastError(code, message);

            }
        }

        @Override
        public void onError(String message) {
            if(mAct == null) {
                return;
            }
            // A failure with no result code is reported with a fixed code of -404, and the
            // progress dialog is dismissed.
            mAct.showToastError(-404, message);
            mAct.hideProgressDialog();
        }
    };

    // validate

    public boolean isValidate() {
        // Stores the trimmed text in mCode as a side effect, which onConfirm relies on. For
        // example, " 12345 " becomes "12345", five characters, and passes. "123" fails the length
        // check. Blank input fails with the empty-code message instead.
        mCode = mEtConfirmCode.getText().toString().trim();
        if (mCode.isEmpty()) {
            mEtConfirmCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    mEtConfirmCode.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtConfirmCode, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.code_empty));
            return false;
        } else if(mCode.length() < 4 || mCode.length() > 10) {
            mEtConfirmCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    mEtConfirmCode.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtConfirmCode, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.otp_length_4_10));
            return false;
        } else
            return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the activity's focus list and registers the code field and complete button.
        ArrayList<View> list = new ArrayList<>();
        list.add(mEtConfirmCode);
        list.add(mBtnCompleteConfirm);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);

        // auto focus keyboard
        mEtConfirmCode.requestFocus();
    }
}
