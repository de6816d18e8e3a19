/*
 * Lets the signed-in account enter a new phone number or email address. The verify type held by
 * the NativeVegaID singleton sets the title, icon, hint, pre-filled value and the validation
 * rules. When there is no account, setup swaps this screen for a login screen. Tapping continue,
 * or pressing Done or Enter on the keyboard, runs isValidate. It then fetches a time string
 * through SDKUtils.setOnTime and sends a change-mobile or change-email request that carries that
 * time and the account's identity card.
 */
package vn.com.mimenix.clipvn.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDUpdateEmailOrPhoneFragment extends NativeFragmentBaseCheckNetwork {
    private TextView mTvTitle;
    private ImageView mBtnClearText;
    private ImageView mImgLogo;
    private TextView mBtnContinue;
    private EditText mEtEmailOrPhone;
    private RelativeLayout mREmailOrPhone;
    /**
     * Trimmed input captured by isValidate. The request callbacks read this field because the
     * EditText is cleared as soon as validation passes, before the time callback arrives.
     */
    private String mEmailOrPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_update_email_or_phone_fragment;
    }

    @Override
    protected void initViewObject() {
        initView();
        listener();
    }

    private void listener() {
        mEtEmailOrPhone.setOnEditorActionListener(mOnEnterListener);
        mBtnContinue.setOnClickListener(mOnUpdateListener);
        mEtEmailOrPhone.addTextChangedListener(mOnTextChangeListener);
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    private void initView() {
        // Returns before any view is looked up when the fragment is detached or has no host, so
        // every view field stays null on that path.
        if (!isAdded() || mAct == null)
            return;
        if (mAct.getSupportActionBar() != null) {
            mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        mTvTitle = (TextView) mRoot.findViewById(R.id.update_title);
        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_phone_number);
        mImgLogo = (ImageView) mRoot.findViewById(R.id.update_logo);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_complete);
        mEtEmailOrPhone = (EditText) mRoot.findViewById(R.id.et_phone_number);
        mREmailOrPhone = (RelativeLayout) mRoot.findViewById(R.id.relative_phone);
        ((VegaIDActivityHome) getActivity()).setVisibility(mEtEmailOrPhone, mBtnClearText);
        if (NativeVegaID.getInstance().mAccount != null) {
            String mEmail = NativeVegaID.getInstance().mAccount.mEmail;
            String mMobile = NativeVegaID.getInstance().mAccount.mMobile;
            SDKHelper.VegaIDVerifyType mVerifyType = NativeVegaID.getInstance().mVerifyType;
            // Null account values become empty strings so that the isEmpty checks below cannot
            // throw.
            if (mEmail == null) mEmail = "";
            if (mMobile == null) mMobile = "";
            if (mVerifyType == SDKHelper.VegaIDVerifyType.PHONE) {
                mTvTitle.setText(getString(R.string.confirm_update_phone_title));
                mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                mEtEmailOrPhone.setHint(getString(R.string.input_phone_hint));
                if (!mMobile.isEmpty()) {
                    mEtEmailOrPhone.setText(mMobile);
                }
            } else if (mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL) {
                mTvTitle.setText(getString(R.string.confirm_update_mail_title));
                mImgLogo.setImageResource(R.drawable.email_logo);
                mEtEmailOrPhone.setHint(R.string.input_email_hint);
                if (!mEmail.isEmpty()) {
                    mEtEmailOrPhone.setText(mEmail);
                }
            } else if (mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {
                mTvTitle.setText(getString(R.string.update_phone_or_mail_title));
                mImgLogo.setImageResource(R.drawable.email_logo);
                mEtEmailOrPhone.setHint(R.string.input_phone_or_email_hint);
                // The mobile number takes priority over the email. For an account with both, the
                // field shows the mobile number with the phone icon. With neither, the field stays
                // empty and shows the email icon.
                if (!mMobile.isEmpty()) {
                    mEtEmailOrPhone.setText(mMobile);
                    mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                } else if (!mEmail.isEmpty()) {
                    mEtEmailOrPhone.setText(mEmail);
                    mImgLogo.setImageResource(R.drawable.email_logo);
                } else {
                    mImgLogo.setImageResource(R.drawable.email_logo);
                }
            }
        } else {
            // Without an account there is nothing to update, so the user is sent to a login
            // screen: the NHAC variant for that service, the generic one otherwise.
            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
            } else {
                mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
            }
        }
        // Focus and the keyboard are requested 300 ms later through the container's message queue,
        // not straight away during setup.
        mREmailOrPhone.postDelayed(new Runnable() {
            public void run() {
                mEtEmailOrPhone.requestFocus();
                mAct.showKeyBoard(mEtEmailOrPhone);
            }
        }, 300);
    }

    /**
     * Treats the Done action, or an Enter key-down, like a tap on continue. It returns true for
     * every action, so other IME actions and Enter key-up events are consumed as well.
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // event is null when the action comes from an IME action button
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnContinue.performClick();
            }
            return true;
        }
    };
    private View.OnClickListener mOnUpdateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isValidate()) {
                // The button is disabled to block repeat taps while the request is in flight.
                // Clearing the text also fires onTextChanged with length 0, which keeps it
                // disabled until the user types again.
                mBtnContinue.setEnabled(false);
                mEtEmailOrPhone.setText("");
                // The phone check runs first, so input accepted by both isPhone and isEmail goes
                // down the mobile path.
                if (VegaUtil.isPhone(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    // The request can only be built once setOnTime delivers the time string, so it
                    // is created inside the callback. The progress dialog shown just before is not
                    // dismissed in this class.
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {

                        @Override
                        public void onResult(String time) {
                            VegaIDChangeMobile mobile = new VegaIDChangeMobile(mAct);
                            mobile.setMobile(mEmailOrPhone);
                            // Reads mAccount without a null check; initView has already redirected
                            // to login when there is no account.
                            mobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            mobile.setFlag();
                            mobile.setTime(time);
                            mobile.setResendStatus(false);
                            mobile.doChangePhone();
                        }
                    });
                } else if (VegaUtil.isEmail(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {

                        @Override
                        public void onResult(String time) {
                            VegaIDChangeEmail email = new VegaIDChangeEmail(mAct);

                            email.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                            email.setFlag();
                            email.setNewMail(mEmailOrPhone);
                            email.setTime(time);
                            email.setResendStatus(false);
                            email.doChangeMail();
                        }
                    });
                }
            }

        }
    };

    /**
     * Trims the field into mEmailOrPhone and checks it against the current verify type. On failure
     * it shows a toast, re-focuses the field after 300 ms and returns false. For example, in
     * EMAIL_OR_PHONE mode, input of three spaces trims to "", so the email_phone_empty toast
     * appears and the result is false.
     */
    private boolean isValidate() {

        mEmailOrPhone = mEtEmailOrPhone.getText().toString().trim();

        SDKHelper.VegaIDVerifyType mVerifyType = NativeVegaID.getInstance().mVerifyType;

        if (mVerifyType == SDKHelper.VegaIDVerifyType.PHONE) {

            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            } else if (!VegaUtil.isPhone(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_phone_format));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            }

        } else if (mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL) {

            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            } else if (!VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_mail_format));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            }

        } else if (mVerifyType == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {

            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            }
            // Either format is accepted here, so the input is rejected only when both checks fail.
            if (!VegaUtil.isPhone(mEmailOrPhone) && !VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.mail_phone_format_error));
                mREmailOrPhone.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            }
        }

        // Also reached when the verify type matches none of the three branches, such as null; in
        // that case the text passes without any check.
        return true;
    }

    /**
     * Enables continue only while the raw, untrimmed text is non-empty. Input of only spaces
     * therefore enables the button, but isValidate still rejects it.
     */
    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mBtnContinue.setEnabled(true);
            } else {
                mBtnContinue.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The field's container and the continue button become the activity's focus list. Clearing
        // first replaces any list left by a previous screen.
        ArrayList<View> list = new ArrayList<View>();
        list.add(mREmailOrPhone);
        list.add(mBtnContinue);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);

        // The null check covers the case where initView returned early and never looked up the
        // field.
        if (mEtEmailOrPhone != null && mAct != null) {
            mEtEmailOrPhone.requestFocus();
            mAct.showKeyBoard(mEtEmailOrPhone);
        }
    }

}
