/*
 * A screen where the user types a one-time code, and sometimes their identity card number, to
 * confirm moving the account to a new email address or phone number. The target value arrives in
 * the "phone_or_email" argument. initViewObject stores it, then initView binds and labels the
 * views, and listener wires the two buttons. Tapping confirm runs isValidate, which fills mCode
 * and mIdentity. It then gets a time string from SDKUtils.setOnTime and sends either the email or
 * the phone confirmation request. Resend issues the matching change request again, marked as a
 * resend.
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

public class VegaIDConfirmUpdateEmailOrPhoneFragmentForGame extends NativeFragmentBaseCheckNetwork {

    private TextView mTvTitle;
    private TextView mTvEmailOrPhone;
    private TextView mTvMessage;
    private TextView mBtnResend;
    private ImageView mBtnClearTextCode;
    private EditText mEtCode;
    /**
     * Starts as "" when no argument is given, so later isEmpty and isEmail calls always get a
     * non-null string.
     */
    private String mEmailOrPhone;
    /**
     * Trimmed code text, set by isValidate just before the confirm callbacks read it.
     */
    private String mCode;
    /**
     * Trimmed identity text, compared against the stored identity card only when that card field
     * is in use.
     */
    private String mIdentity;
    private TextView mBtnComplete;
    private RelativeLayout mRCode;
    private TextView tvLogo;
    private EditText mEtIdentity;
    private RelativeLayout mRIdentity;
    private ImageView mBtnClearTextIdentity;

    @Override
    public int getLogoScreen() {
        return R.drawable.logo_update_phone_number;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_confirm_update_email_or_phone_fragment_for_game;
    }

    @Override
    protected void initViewObject() {
        // Returns before reading arguments or binding views if the fragment is not attached to an
        // activity.
        if (!isAdded()) {
            return;
        }

        mEmailOrPhone = "";
        if(getArguments() != null){
            mEmailOrPhone = getArguments().getString("phone_or_email", "");
        }
            // initView must run before listener, because listener calls methods on the buttons
            // that initView looks up.
            initView();
            listener();
    }

    private void listener() {
        mBtnComplete.setOnClickListener(mOnContinue);
        mBtnResend.setOnClickListener(onResendListener);
    }

    private void initView() {

        tvLogo = mRoot.findViewById(R.id.logo_register);

        // With the ZENID service type the logo text is hidden. Every other service type leaves it
        // as the layout defines it.
        if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID){
            tvLogo.setVisibility(View.GONE);
        }

        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }

        mTvTitle = (TextView) mRoot.findViewById(R.id.title);
        mTvEmailOrPhone =mRoot.findViewById(R.id.mail_phone);
        mTvMessage =mRoot.findViewById(R.id.message);
        mBtnResend = mRoot.findViewById(R.id.btn_resendotp);
        mBtnComplete =mRoot.findViewById(R.id.btn_confirm_complete);
        mBtnClearTextCode = mRoot.findViewById(R.id.clear_phone_number);
        mEtCode = mRoot.findViewById(R.id.et_otp);
        mEtIdentity = mRoot.findViewById(R.id.et_cmt);
        mBtnClearTextIdentity = mRoot.findViewById(R.id.clear_cmt);
        mRCode  = mRoot.findViewById(R.id.relative_new_otp);
        // The two setVisibility calls that follow pair each input with its clear button inside the
        // hosting activity. They assume the host is a VegaIDActivityHome.
        mRIdentity = mRoot.findViewById(R.id.identity_card);

        ((VegaIDActivityHome)getActivity()).setVisibility(mEtCode, mBtnClearTextCode);
        ((VegaIDActivityHome)getActivity()).setVisibility(mEtIdentity,mBtnClearTextIdentity);

        // An empty target leaves the title and value texts as the layout defines them. Otherwise
        // an email gets the mail title and a masked address. Any other value is treated as a phone
        // number and masked with Utils.showPhoneNumber(…, 2).
        if (!mEmailOrPhone.isEmpty()) {
            if (VegaUtil.isEmail(mEmailOrPhone)) {
                mTvTitle.setText(getString(R.string.confirm_update_mail_title));
                mTvEmailOrPhone.setText(Utils.showEmail(mEmailOrPhone));
            } else {
                // Nếu <> Email => Phone
                mTvTitle.setText(getString(R.string.confirm_update_phone_title));
                mTvEmailOrPhone.setText(Utils.showPhoneNumber(mEmailOrPhone, 2));
            }

        }

        // The runnable is posted on the code row with a 300 ms delay, so focusing and opening the
        // keyboard happen after the screen has been laid out rather than during initView.
        mRCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtCode.requestFocus();
                mAct.showKeyBoard(mEtCode);
            }
        },300);

        // The identity row is shown only when the stored card is neither empty nor the literal
        // "-6969696969". The Enter handler goes on the last visible input: the code field when the
        // identity row is hidden, and the identity field otherwise.
        if (NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") || NativeVegaID.getInstance().mAccount.mIdentity_Card.isEmpty()) {
            mRIdentity.setVisibility(View.GONE);
            mEtCode.setOnEditorActionListener(mOnEnterListener);
        } else {
            mRIdentity.setVisibility(View.VISIBLE);
            mEtIdentity.setOnEditorActionListener(mOnEnterListener);
        }


    }

    private View.OnClickListener onResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The resend button is disabled for 1500 ms, so repeated taps in that window send no
            // duplicate requests. The Handler is created on the calling UI thread, so the
            // re-enable also runs there.
            mBtnResend.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBtnResend != null) {
                        mBtnResend.setEnabled(true);
                    }
                }
            }, 1500);


            // Unlike confirm, resend checks isEmail and then isPhone. A value that is neither
            // sends nothing and shows no progress dialog.
            if (VegaUtil.isEmail(mEmailOrPhone)){
                mAct.showProgressDialog(getString(R.string.loading_please),null);
                // The request is built only inside the time callback, because each API object
                // needs the time value before its do-method is called.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDChangeEmail api = new VegaIDChangeEmail(mAct);
                        api.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        api.setFlag();
                        api.setTime(time);
                        api.setNewMail(mEmailOrPhone);
                        // setResendStatus(true) marks this change request as a repeat of the one
                        // that led to this screen.
                        api.setResendStatus(true);
                        api.doChangeMail();
                    }
                });

            }else if (VegaUtil.isPhone(mEmailOrPhone)){
                mAct.showProgressDialog(getString(R.string.loading_please),null);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDChangeMobile changemobile = new VegaIDChangeMobile(mAct);
                        changemobile.setMobile(mEmailOrPhone);
                        changemobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        changemobile.setFlag();
                        changemobile.setTime(time);
                        changemobile.setResendStatus(true);
                        changemobile.doChangePhone();
                    }
                });

            }
        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The listener fires on the keyboard's Done action, or on an Enter key-down from a
            // hardware keyboard. It reuses the confirm button's click path so validation is not
            // skipped.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnComplete.performClick();
            }
            // It returns true for every editor action, including ones that do nothing, so the
            // event is always consumed.
            return true;
        }
    };

    private View.OnClickListener mOnContinue = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The progress dialog appears only after validation passes. A failed check shows a
            // toast and moves focus instead.
            if (isValidate()) {

                mAct.showProgressDialog(getString(R.string.loading_please),null);

                // Any non-email value, including one that isPhone would reject, goes down the
                // phone confirmation branch.
                if (VegaUtil.isEmail(mEmailOrPhone)) {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDConfirmEmail api = new VegaIDConfirmEmail(mAct);
                            api.setNewEmail(mEmailOrPhone);
                            api.setVerifyAction(true);
                            api.setTime(time);
                            api.setNewCode(mCode);
                            api.setIdentityCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            api.doConfirm();
                        }
                    });
                } else {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDConfirmChangePhone api = new VegaIDConfirmChangePhone(mAct);
                            api.setNewMobile(mEmailOrPhone);
                            api.setCodeNew(mCode);
                            api.setTime(time);
                            // Only the code sent to the new number is checked here, so the
                            // old-number code is passed as an empty string.
                            api.setCodeOld("");
                            api.setVerifyAction(true);
                            api.setIdentityCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            api.doConfirmChangePhone();
                        }
                    });
                }
            }
        }
    };

    private boolean isValidate() {
        // Both fields are read and trimmed on every validation, so the confirm callbacks always
        // see the latest input.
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
            },300);

            return false;
        }

        // The code must be 4 to 10 characters after trimming. For example, "123" fails with the
        // length toast, and "1234" or "1234567890" pass. An empty code is caught by the earlier
        // check, so this check only sees non-empty input.
        if (mCode.length() < 4 || mCode.length() > 10) {
            mRCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable may run after the fragment has detached. It returns
                    // early when there is no activity before asking for the input method service.
                    if (getActivity() == null) return;
                    mEtCode.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtCode, 0);
                }
            },300);

            mAct.showToast(getString(R.string.otp_length_4_10));
            return false;
        }
        // Identity checks are skipped entirely when the stored card is empty or "-6969696969",
        // which matches the row being hidden in initView.
        if (!NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") && !NativeVegaID.getInstance().mAccount.mIdentity_Card.isEmpty()) {
            if (mIdentity.isEmpty()) {
                mAct.showToast(getString(R.string.identity_card_empty));

                mRIdentity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtIdentity.requestFocus();
                        mAct.showKeyBoard(mEtIdentity);
                    }
                },300);
                return false;
            } else {
                // The comparison is exact and case-sensitive, after trimming only the typed value.
                // For example, a stored "012345" accepts " 012345 " but rejects "12345".
                if (!mIdentity.equals(NativeVegaID.getInstance().mAccount.mIdentity_Card)) {
                    mAct.showToast(getString(R.string.identity_card_not_true));
                    mRIdentity.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEtIdentity.requestFocus();
                            mAct.showKeyBoard(mEtIdentity);
                        }
                    },300);
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


        // These three views are registered with the activity in this order for focus navigation.
        // The earlier registration is cleared first, so views from a previous screen are not kept.
        // This runs on every resume and depends on initView having already bound the views.
        ArrayList<View> arrViews = new ArrayList<>();
        arrViews.add(mRCode);
        arrViews.add(mRIdentity);
        arrViews.add(mBtnComplete);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrViews);

    }

    @Override
    protected String titleActionBar() {
        // Returns null, so this fragment supplies no action-bar title string.
        return null;
    }
}
