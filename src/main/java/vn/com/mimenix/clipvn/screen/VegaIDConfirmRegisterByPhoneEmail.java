/*
 * Runs the code-entry step of registering by email or phone, showing a masked destination chosen
 * by VegaUtil.isEmail. Both resend and complete build a VegaIDSaltLogin request inside an
 * SDKUtils.setOnTime callback after opening a progress dialog. Resend sends screen 2 with the
 * resend status set; complete sends screen 26 with the code. isValidate stores the trimmed code in
 * mCode, which the complete request reads. The reply to these requests is not handled in this
 * fragment.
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

public class VegaIDConfirmRegisterByPhoneEmail extends NativeFragmentBaseCheckNetwork {

    private TextView      mTvMessage, mTvEmailOrPhone, mBtnResendOtp, mBtnComplete;
    private ImageView     mBtnClearText;
    private EditText      mEtCode;
    private RelativeLayout mRCode;
    private String         mEmailOrPhone;
    private String         mCode;
    private TextView       tvLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_confirm_register_by_email;
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    public int getLogoScreen() {
        return R.drawable.logo_register;
    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) {
            return;
        }

        init();
        listener();
    }

    private void listener() {
        mEtCode.setOnEditorActionListener(mOnEnterListener);
        mBtnResendOtp.setOnClickListener(mOnResendListener);
        mBtnComplete.setOnClickListener(mOnCompleteListener);
    }

    private void init() {
        // get bundle
        if (getArguments() != null) {
            // Without arguments mEmailOrPhone stays null, and isEmail and the masking helpers then
            // receive that null.
            mEmailOrPhone = getArguments().getString("phone_or_email");
        }

        // init view
        tvLogo = (TextView) mRoot.findViewById(R.id.logo_register);
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            tvLogo.setVisibility(View.GONE);
        }

        if(mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
        // Turns off the action bar's up arrow while the screen's own back button is shown.
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTvMessage = (TextView) mRoot.findViewById(R.id.message);
        mTvEmailOrPhone =(TextView) mRoot.findViewById(R.id.tv_email);
        mBtnResendOtp = (TextView) mRoot.findViewById(R.id.btn_resendotp);
        mBtnComplete = (TextView) mRoot.findViewById(R.id.btn_complete);
        mEtCode = (EditText) mRoot.findViewById(R.id.et_otp);
        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_register_username);
        mRCode = (RelativeLayout) mRoot.findViewById(R.id.relative_otp);
        ((VegaIDActivityHome) getActivity()).setVisibility(mEtCode, mBtnClearText);
        // An email address gets the mail message and showEmail. Anything else is treated as a
        // phone number and masked by showPhoneNumber with 2.
        if(VegaUtil.isEmail(mEmailOrPhone)) {
            mTvMessage.setText(getString(R.string.register_by_mail_message));
            mTvEmailOrPhone.setText(Utils.showEmail(mEmailOrPhone));
        } else {
            mTvMessage.setText(getString(R.string.register_by_phone_message));
            mTvEmailOrPhone.setText(Utils.showPhoneNumber(mEmailOrPhone, 2));
        }
        // The 300 ms delay lets the layout settle before the code field takes focus and the
        // keyboard opens.
        mRCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtCode.requestFocus();
                mAct.showKeyBoard(mEtCode);
            }
        }, 300);
    }

    //-------------------------------------Send event------------------------------------------------//

    private View.OnClickListener mOnResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The resend button stays disabled for 1500 ms to block rapid repeat taps. The delayed
            // runnable checks for null before re-enabling it.
            mBtnResendOtp.setEnabled(false);

            // A Handler created with no argument uses the current thread's looper. Click handlers
            // run on the main thread, so the re-enable runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mBtnResendOtp != null) {
                        mBtnResendOtp.setEnabled(true);
                    }
                }
            }, 1500);
            // show dialog
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            //send data
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin getSalt = new VegaIDSaltLogin(mAct);
                    // Screen 2 together with setResendStatus(true) marks this as a resend. The
                    // account and the mail-or-phone value are the same string.
                    getSalt.setScreen(2);
                    getSalt.setTime(time);
                    getSalt.setAccount(mEmailOrPhone);
                    getSalt.setMailOrPhone(mEmailOrPhone);
                    getSalt.setResendStatus(true);
                    getSalt.getSalt();
                }
            });
        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the done action or an Enter key down triggers a click. performClick sends it
            // through mOnCompleteListener, where validation happens. Returning true consumes every
            // editor action.
            if (i == EditorInfo.IME_ACTION_DONE ||
                    keyEvent != null &&
                    keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                            keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                mBtnComplete.performClick();
            }
            return true;
        }
    };

    private View.OnClickListener mOnCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidate()) {
                    // show dialog
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                //send data
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin getSalt = new VegaIDSaltLogin(mAct);
                        getSalt.setMailOrPhone(mEmailOrPhone);
                        getSalt.setCode(mCode);
                        getSalt.setTime(time);
                        getSalt.setAccount(mEmailOrPhone);
                        // Screen 26 carries the entered code, which the resend request does not
                        // set.
                        getSalt.setScreen(26);
                        getSalt.getSalt();
                    }
                });
            }
        }
    };
    //-------------------------------------End Send Event-------------------------------------------//

    //-------------------------------------Validate-------------------------------------------------//
    private boolean isValidate() {
        // Trims and stores the code. Blank input shows the empty-code toast and refocuses through
        // showKeyBoard. Lengths outside 4 to 10 show the length toast and reopen the keyboard
        // after 300 ms. For example, "12" fails and "1234" passes.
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
        } else if(mCode.length() < 4 || mCode.length() > 10) {
            mRCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtCode.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtCode, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.otp_length_4_10));
            return false;
        } else
            return true;
    }

    @Override
    public void onResume() {
        // Clears the activity's focus list and registers the code container, the complete button
        // and the resend button.
        super.onResume();
        ArrayList<View> list = new ArrayList<>();
        list.add(mRCode);
        list.add(mBtnComplete);
        list.add(mBtnResendOtp);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
    }
}
