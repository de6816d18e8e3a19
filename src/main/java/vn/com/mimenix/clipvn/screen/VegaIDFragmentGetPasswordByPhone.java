/*
 * Drives the second step of password recovery. The user types a code sent to the email or phone
 * held in mData, plus a new password twice, and the screen submits a reset request. initViewObject
 * reads the username and target from the arguments, init wires the views and fills the title and
 * message, and listener attaches the handlers. The Continue click runs isValidate, which copies
 * the trimmed inputs into mOtp, mPass and mRepass, and the reset request later reads those fields.
 * The resend link asks for a new code for mUsername and reports the outcome through
 * mOnGetPasswordListener.
 */
package vn.com.mimenix.clipvn.screen;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.api.VegaIDResetPassword;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDFragmentGetPasswordByPhone extends NativeFragmentBaseCheckNetwork {
    /**
     * Email address or phone number the code was sent to, read from the arguments; it picks the
     * email or SMS wording and is sent as the account target of the reset.
     */
    private String mData;
    private EditText mEtCode, mEtPass, mEtRepass;
    private TextView mTvTitle, mTvMessage, mTvContent, mBtnContinue, mBtnResendOtp;
    /**
     * Trimmed inputs captured by isValidate; the reset callback reads these after the input fields
     * themselves have been cleared.
     */
    private String mOtp, mPass, mRepass, mUsername;
    private ImageView mBtnClearTextOtp, mBtnClearTextPass, mBtnClearTextRepass;
    private RelativeLayout mROtp, mRNewPass, mRRePass;

    @Override
    protected int getLayoutId() {
        return R.layout.get_password_with_sms;

    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) {
            return;
        }
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }

        // Reads the account name later used by the resend request and saves it with PreferenceUtil
        // as soon as the screen opens.
        mUsername = getArguments().getString("username");
        PreferenceUtil.saveUserLogin(mAct,mUsername);
        // The target read here decides the wording chosen in init, so it must be read before init
        // runs.
        mData = getArguments().getString("data after finish request forgot pass");
        // init must run before listener, because listener attaches handlers to the views that init
        // looks up.
        init();
        listener();
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    private void listener() {
        mBtnContinue.setOnClickListener(mOnContinue);
        mEtRepass.setOnEditorActionListener(mOnEnterListener);
        mBtnResendOtp.setOnClickListener(mOnResend);
        mEtCode.addTextChangedListener(mOnTextChangeListener);
    }

    /**
     * Looks up every view from mRoot, sets up password masking and the clear icons, shows where
     * the code went, and schedules the keyboard for the code field.
     */
    private void init() {
        mROtp = (RelativeLayout) mRoot.findViewById(R.id.relative_otp);
        mRNewPass = (RelativeLayout) mRoot.findViewById(R.id.relative_new_pass);
        mRRePass = (RelativeLayout) mRoot.findViewById(R.id.relative_re_pass);
        mBtnContinue = mRoot.findViewById(R.id.btn_complete_get_pass);
        mTvTitle = mRoot.findViewById(R.id.tv_forgot_title);
        mTvMessage = mRoot.findViewById(R.id.tv_forgot_message);
        mTvContent = mRoot.findViewById(R.id.tv_forgot_content);
        mEtCode = mRoot.findViewById(R.id.et_otp);
        mEtPass = mRoot.findViewById(R.id.et_pass);
        mEtRepass = mRoot.findViewById(R.id.et_repass);
        mBtnClearTextOtp = (ImageView) mRoot.findViewById(R.id.clear_otp);
        mBtnClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_pass);
        mBtnClearTextRepass = (ImageView) mRoot.findViewById(R.id.clear_repass);
        mBtnResendOtp = mRoot.findViewById(R.id.resend_otp);

        // Hands the code field and its clear icon to an activity helper; the two password fields
        // go through a separate helper, setStatusPassword, below.
        mAct.setVisibility(mEtCode, mBtnClearTextOtp);

        mEtPass.setTypeface(Typeface.DEFAULT);
        mEtPass.setTransformationMethod(new PasswordTransformationMethod());

        mEtRepass.setTypeface(Typeface.DEFAULT);
        mEtRepass.setTransformationMethod(new PasswordTransformationMethod());


        mAct.setStatusPassword(mEtPass, mBtnClearTextPass);
        mAct.setStatusPassword(mEtRepass, mBtnClearTextRepass);


        ScrollView sv = (ScrollView) mRoot.findViewById(R.id.scrollview);
        // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, a touch on blank space moves
        // focus to the scroll view itself and off any edit field; onTouch returns false so the
        // scroll view still handles the gesture.
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // When the target is empty nothing is written to the title or message, so the layout's own
        // texts stay.
        if (!mData.isEmpty()) {
            // The WAKA variant puts the masked target inside the message as a coloured HTML span;
            // other variants keep the plain message and show the masked target in the separate
            // content view.
            if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA)
            {
                String data="";
                if (VegaUtil.isEmail(mData))
                {
                    mTvTitle.setText(getString(R.string.get_pass_email_title));
                    // The result is the email message text followed by the masked address wrapped
                    // in a font tag with colour #24a282, which Html.fromHtml turns into a coloured
                    // span.
                    data =getString(R.string.get_pass_email_message)+" <font color='#24a282'>"+Utils.showEmail(mData) +"</font>";

                }
                else {
                    mTvTitle.setText(getString(R.string.get_pass_sms_title));
                    data =getString(R.string.get_pass_sms_message)+" <font color='#24a282'>"+Utils.showPhoneNumber(mData,2)+"</font>";

                }
                try {
                    Spanned result= Html.fromHtml(data);
                    mTvMessage.setText(result, TextView.BufferType.SPANNABLE);
                } catch (Exception e) {
                    // If HTML parsing throws, the same text is rebuilt without the font tag and
                    // set as plain text.
                    if (VegaUtil.isEmail(mData))
                        data = getString(R.string.get_pass_email_message)+Utils.showEmail(mData) ;
                    else
                        data = getString(R.string.get_pass_sms_message)+ Utils.showPhoneNumber(mData,2) ;
                    mTvMessage.setText(data);

                }
            }
            else {
                if (VegaUtil.isEmail(mData)) {
                    mTvTitle.setText(getString(R.string.get_pass_email_title));
                    mTvMessage.setText(getString(R.string.get_pass_email_message));
                    mTvContent.setText(Utils.showEmail(mData));

                } else {
                    mTvTitle.setText(getString(R.string.get_pass_sms_title));
                    mTvMessage.setText(getString(R.string.get_pass_sms_message));
                    mTvContent.setText(Utils.showPhoneNumber(mData, 2));
                }


            }
        }
        // Focus and the soft keyboard are requested 300 ms later, once the layout is on screen;
        // the callback returns early if the fragment has left its activity by then.
        mEtCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                mEtCode.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtCode, 0);
            }
        }, 300);
        if (mEtPass != null) {
            // Both password fields are capped at 20 typed characters, matching the upper bound
            // checked in isValidate.
            mEtPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        if (mEtRepass != null) {
            mEtRepass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

    }


    /**
     * Returns true only when every check passes. The checks run in order, and the first failure
     * shows a toast, schedules focus and the keyboard on the field at fault, and returns false.
     * With no contextFragment it returns false without any message.
     */
    public boolean isValidate() {
        if (contextFragment == null) {
            return false;
        }
        // Values are trimmed before checking, so leading or trailing spaces in a password are
        // neither counted nor sent.
        mOtp = mEtCode.getText().toString().trim();
        mPass = mEtPass.getText().toString().trim();
        mRepass = mEtRepass.getText().toString().trim();

        if (mOtp.isEmpty()) {
            mEtCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtCode.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtCode, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.otp_empty));
            return false;
        } else if (mPass.isEmpty()) {
            mEtPass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPass.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtPass, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.new_password_empty));
            return false;
        } else if (mPass.length() < 6 || mPass.length() > 20) {
            mEtPass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPass.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtPass, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.pass_6_to_16));
            return false;
        } else if (mRepass.isEmpty()) {
            mEtRepass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtRepass.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtRepass, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.renew_password_empty));
            return false;
        } else if (!mPass.equals(mRepass)) {
            mEtPass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPass.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtPass, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.password_not_same));
            return false;
        }
        return true;
    }

    /**
     * Handles the reply to a resend: error code 0 means a new code was sent, any other code shows
     * the server message, and a transport error is shown with code -404.
     */
    private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(int errorCode, String message, String response) {
            // Skips all UI work if the fragment no longer has its activity.
            if(mAct == null){
                return;
            }
            mAct.hideProgressDialog();
            if (errorCode == 0) {
                mAct.showToast(getString(R.string.otp_sent));
            } else {
                mAct.showToastError(errorCode, message);
            }
        }

        @Override
        public void onError(String error) {
            if(mAct == null){
                return;
            }
            mAct.hideProgressDialog();
            mAct.showToastError(-404, error);
        }
    };

    /**
     * Validates, then disables the button and clears all three fields before sending; the request
     * still gets the entered values because isValidate already copied them into mOtp and mPass.
     */
    private View.OnClickListener mOnContinue = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidate()) {
                mBtnContinue.setEnabled(false);
                mEtCode.setText("");
                mEtPass.setText("");
                mEtRepass.setText("");

                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // Marks the pending request as the password reset in the inherited
                // mCheckRequestCurrent.
                mCheckRequestCurrent="pwd_reset";
                // The reset request is built only inside the callback, once a time value is
                // delivered, and that time is sent along with the code, the target and the new
                // password.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDResetPassword request = new VegaIDResetPassword(mAct);
                        request.setRequestTag(VegaIDFragmentGetPasswordByPhone.this);
                        request.setCode(mOtp);
                        request.setMailPhone(mData);
                        request.setTime(time);
                        request.setNewPass(mPass);
                        request.doResetPassword();
                    }
                });

            }
        }
    };
    /**
     * Keeps Continue enabled only while the code field has text, so clearing the field after a
     * submit also disables the button.
     */
    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.length() > 0) {
                mBtnContinue.setEnabled(true);

            } else {
                mBtnContinue.setEnabled(false);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Asks for a new code for mUsername; the request is built once SDKUtils supplies a time value,
     * and the reply goes to mOnGetPasswordListener.
     */
    private View.OnClickListener mOnResend = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDForgotPasswordNewFlow request=new VegaIDForgotPasswordNewFlow(mAct);
                    request.setAccountName(mUsername);
                    request.setTime(time);
                    request.setCallbackNew(mOnGetPasswordListener);
                    request.doGetPass();
                }
            });


        }
    };
    /**
     * Done or Search on the keyboard in the confirmation field acts like tapping Continue; the
     * method returns true for every action, so the keyboard never handles any action itself.
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnContinue.performClick();
            }
            return true;
        }
    };



    @Override
    protected String titleActionBar() {
        // WAKA uses one fixed title; other variants choose the email or SMS title by the same
        // email check that init uses.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA)
        {
            return getString(R.string.get_pass_title_camel);

        }
        else {
            if (VegaUtil.isEmail(mData))
                return getString(R.string.get_pass_email_title);
            else
                return getString(R.string.get_pass_sms_title);
        }

    }
}
