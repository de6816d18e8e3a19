/*
 * Fragment where the user types an email address or phone number, depending on the quick-register
 * type, to start registration. initViewObject first binds the views and adapts logo, hint and
 * cancel text in init, then attaches the listeners, so init must run first. Continue validates the
 * trimmed input into mEmailPhone and, when the policy checkbox exists, requires it to be ticked.
 * It then fetches a time value and passes it, with the input, to a VegaIDSaltLogin salt request.
 * Cancel either opens a full registration fragment or pops the back stack, depending on the
 * register way read at init.
 */
package vn.com.mimenix.clipvn.screen;

import static vn.com.mimenix.clipvn.util.Constant.IS_PRIVATE;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDQuickRegisterType;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDRegisterWayFirst;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterNormalNhacFragment;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.Constant.VegaIDPrivateType;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDRegisterByPhoneOrEmail extends NativeFragmentBaseCheckNetwork {

    private EditText mEtPhoneOrEmail;
    private TextView mBtnContinue, mBtnCancel, mTvPolicy;
    private ImageView mImgLogo, mImgIcon1, mImgIcon2, mImgIcon3, mBtnClearText;
    private RelativeLayout mRPhoneOrEmail;
    private Button mBtnPolicy;
    private String mEmailPhone;

    /**
     * Read once in initViewObject; only the cancel listener uses it, so later changes to the
     * singleton value are not seen here.
     */
    private VegaIDRegisterWayFirst typeScreen;


    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_register_by_phone;
    }

    @Override
    protected void initViewObject() {
        // Skips all binding when the fragment is not attached, since getString, getActivity and
        // the view lookups need a host.
        if (!this.isAdded()) {
            return;
        }

        typeScreen = NativeVegaID.getInstance().mTypeFirstRegister;
        init();
        listener();
    }

    private void listener() {
        mEtPhoneOrEmail.setOnEditorActionListener(mOnEnterListener);
        mEtPhoneOrEmail.addTextChangedListener(mOnTextChangeListener);
        mBtnCancel.setOnClickListener(mOnCancelRegisterByPhoneListener);
        mBtnContinue.setOnClickListener(mOnRegisterListener);

        // mTvPolicy and mBtnPolicy are only assigned by init under the same condition, so for TTTC
        // they stay null and no policy listeners are set.
        if (IS_PRIVATE != VegaIDPrivateType.TTTC) {
            if (mTvPolicy != null)
                mTvPolicy.setOnClickListener(mOnPolicyListener);
            if (mBtnPolicy != null)
                mBtnPolicy.setOnClickListener(mOnBtnPolicyListener);
        }

    }

    private void init() {
        if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);

        mImgLogo = (ImageView) mRoot.findViewById(R.id.logo_edt);
        mEtPhoneOrEmail = (EditText) mRoot.findViewById(R.id.et_register_phone);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_register_phone);
        mBtnCancel = (TextView) mRoot.findViewById(R.id.btn_register_no_phone);

        mRPhoneOrEmail = (RelativeLayout) mRoot.findViewById(R.id.show_email_or_phone);
        mImgIcon1 = (ImageView) mRoot.findViewById(R.id.icon1);
        mImgIcon2 = (ImageView) mRoot.findViewById(R.id.icon2);
        mImgIcon3 = (ImageView) mRoot.findViewById(R.id.icon3);
        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_text_phone);

        ((VegaIDActivityHome) getActivity()).setVisibility(mEtPhoneOrEmail, mBtnClearText);

        // If the type matches none of the three branches, the logo, hint and cancel text keep
        // their layout defaults.
        VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        if (mQuickRegisterType ==
                VegaIDQuickRegisterType.EMAIL_REGISTER) {
            mImgLogo.setImageResource(R.drawable.email_logo);
            mEtPhoneOrEmail.setHint(R.string.register_by_email_hint);
            mBtnCancel.setText(getString(R.string.not_need_email));
        } else if (mQuickRegisterType ==
                VegaIDQuickRegisterType.PHONE_REGISTER) {
            mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
            mEtPhoneOrEmail.setHint(R.string.register_by_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone));
        } else if (mQuickRegisterType ==
                VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            mImgLogo.setImageResource(R.drawable.email_logo);
            mEtPhoneOrEmail.setHint(R.string.register_by_email_or_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone_or_email));
        }

        if (IS_PRIVATE != VegaIDPrivateType.TTTC) {
            mTvPolicy = (TextView) mRoot.findViewById(R.id.tv_dieukhoan);
            if (mTvPolicy != null) {
                try {
                    // Renders the words for the terms in a blue font tag; if HTML parsing throws,
                    // the same sentence is shown without colour.
                    mTvPolicy.setText(Html.fromHtml("Tôi đồng ý với các <font color='#48a4fa'>điều khoản</font> sử dụng")
                            , TextView.BufferType.SPANNABLE);
                } catch (Exception e) {
                    mTvPolicy.setText("Tôi đồng ý với các điều khoản sử dụng");
                }
                // The button serves as the consent checkbox and starts ticked. Without it, the
                // text is hidden and mTvPolicy is nulled so no click listener is attached to it.
                mBtnPolicy = (Button) mRoot.findViewById(R.id.btn_dieukhoan);
                if (mBtnPolicy != null) {
                    mBtnPolicy.setAlpha(1f);
                    mBtnPolicy.setSelected(true);
                } else {
                    mTvPolicy.setAlpha(0);
                    mTvPolicy = null;
                }
            }
        }

        mEtPhoneOrEmail.requestFocus();
        mAct.showKeyBoard(mEtPhoneOrEmail);

        // Making the scroll view focusable and grabbing focus on touch lets a tap outside the
        // field take focus away from it; onTouch returns false so scrolling still gets the event.
        ScrollView scrollview = ((ScrollView) mRoot.findViewById(R.id.scrollview));
        scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    private OnClickListener mOnBtnPolicyListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the selected state, which isValidate reads as the user's consent.
            if (mBtnPolicy != null) mBtnPolicy.setSelected(!mBtnPolicy.isSelected());
        }
    };

    private OnClickListener mOnPolicyListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the terms-of-use page in whatever app handles ACTION_VIEW for the URL.
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://billing.provider.example/web/dieu-khoan-su-dung/"));
            startActivity(browseIntent);

        }
    };

    private boolean isValidate() {
        mEmailPhone = mEtPhoneOrEmail.getText().toString().trim();
        VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        // Email
        if (mQuickRegisterType == VegaIDQuickRegisterType.EMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                // Each failing check shows a toast, then 300 ms later puts focus back in the field
                // and reopens the keyboard.
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);

                return false;
            }
            if (!VegaUtil.isEmail(mEmailPhone)) {
                mAct.showToast(getString(R.string.error_mail_format));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
        }
        // Phone
        else if (mQuickRegisterType == VegaIDQuickRegisterType.PHONE_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
            if (!VegaUtil.isPhone(mEmailPhone)) {
                mAct.showToast(getString(R.string.error_phone_format));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
        }
        // Phone or Email
        else if (mQuickRegisterType == VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
            // Input passes here if it is either a valid email or a valid phone number; it is
            // rejected only when both checks fail.
            if (!VegaUtil.isEmail(mEmailPhone) && !VegaUtil.isPhone(mEmailPhone)) {
                mAct.showToast(getString(R.string.mail_phone_format_error));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
        }
        // The consent check runs after the format checks, so format errors are reported first; if
        // the register type matches no branch, this is the only check.
        if (IS_PRIVATE != VegaIDPrivateType.TTTC)
            if (mBtnPolicy != null)
                if (!mBtnPolicy.isSelected()) {
                    mAct.showToast(getString(R.string.register_warning_policy));
                    return false;
                }
        return true;
    }

    private OnClickListener mOnRegisterListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isValidate()) {
                // Clearing the field fires onTextChanged with empty text, which also keeps the
                // button disabled until the user types again, so a second tap cannot send a
                // duplicate request.
                mBtnContinue.setEnabled(false);
                mEtPhoneOrEmail.setText("");

                mAct.showProgressDialog(getString(R.string.loading_please), null);

                // The salt request is built only inside the time callback, because it needs the
                // time string that SDKUtils.setOnTime delivers.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin authSalt = new VegaIDSaltLogin(
                                mAct);
                        authSalt.setScreen(2);
                        authSalt.setTime(time);
                        // The same input is given as both the account and the mail-or-phone value,
                        // and resend is off for this first request.
                        authSalt.setAccount(mEmailPhone);
                        authSalt.setMailOrPhone(mEmailPhone);
                        authSalt.setResendStatus(false);
                        authSalt.getSalt();
                    }
                });
            }
        }
    };

    private OnClickListener mOnCancelRegisterByPhoneListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // From the quick-register flow, cancel replaces this screen with a registration
            // fragment, the NHAC variant when the OTT service is NHAC; from any other flow it just
            // returns to the previous back-stack entry.
            if (typeScreen == VegaIDRegisterWayFirst.QUICK_REGISTER) {
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    mAct.showHomeScreenContent(new VegaIDFragmentRegister(), null);
                } else {
                    mAct.showHomeScreenContent(new VegaIDRegisterNormalNhacFragment(),
                            null);
                }

            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    };

    private TextWatcher mOnTextChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Continue is enabled only while the field holds at least one character, spaces
            // included; isValidate trims and rejects whitespace-only input.
            if (s.length() > 0) {
                mBtnContinue.setEnabled(true);
            } else {
                mBtnContinue.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /*
     * bấm button enter trên bàn phím
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Triggers Continue on the IME Done action or on a hardware Enter key-down; returning
            // true consumes every editor action, even ones that trigger nothing.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
                    .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnContinue.performClick();
            }
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String titleActionBar() {
        // WAKA builds get the register_title_camel title; every other build uses register_notice1.
        if (Constant.IS_PRIVATE == VegaIDPrivateType.WAKA) {
            return getString(R.string.register_title_camel);
        }
        return getString(R.string.register_notice1);
    }
}
