/*
 * Shows one input screen that updates either the account's email or its phone number, picked by a
 * boolean argument. initViewObject reads that flag first. Then init binds the views and sets the
 * title, hint, icon and hint lines for that mode, and listener wires the field and button;
 * listener uses the views init binds. Enter on the keyboard and the continue button both run
 * onUpdate. It calls isValidate, which trims and checks the text into mPhoneNumber, and on success
 * gets a time value and sends the change request. A text watcher keeps the continue button enabled
 * only while the field holds text.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDFragmentUpdatePhoneNumberForGame extends NativeFragmentBaseCheckNetwork {
    /**
     * True means email mode and false means phone mode; it must be set before init runs, because
     * init reads it to pick texts and visibility.
     */
    private boolean mMailOrPhone = false;
    private EditText mEtPhoneNumber;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvMessage1;
    private TextView mTvMessage2;
    private TextView mTvTitle1;
    private TextView mBtnContinue;
    private ImageView mBtnClearPhoneNumber;
    private ImageView mLogoEditText;
    /**
     * Trimmed field text saved by isValidate; onUpdate's time callbacks read it later, after the
     * field itself has been cleared.
     */
    private String mPhoneNumber;
    private TextView tvInformationForeign;
    private RelativeLayout mRPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.update_phone_number_fragment_for_game;
    }

    @Override
    protected void initViewObject() {
        if (!this.isAdded()) return;
        if (mAct != null)
            mAct.setVisibilityBackButton(View.VISIBLE);

        // The fragment needs arguments holding this key; getBoolean returns false when the key is
        // absent, which selects phone mode.
        mMailOrPhone = getArguments().getBoolean("send email or phone number");
        init();
        listener();
    }

    @Override
    protected String titleActionBar() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On each resume this clears the activity's focus-view list and replaces it with the field
        // and button, instead of the phone row and button that listener registered.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(mEtPhoneNumber);
        viewList.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(viewList);

        mEtPhoneNumber.requestFocus();

    }

    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Deleting the last character leaves length 0 and disables the button; typing one
            // character enables it again.
            if (s.length() > 0)  {
                mBtnContinue.setEnabled(true);
            } else {
                mBtnContinue.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener mOnFocus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtPhoneNumber.requestFocus();
            mAct.showKeyBoard(mEtPhoneNumber);
        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // IME search or done, or a hardware Enter key-down, submits; the matching Enter key-up
            // fails the ACTION_DOWN test, so one press submits once.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (event != null
                    && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                onUpdate();
            }

            // Returns true for every action, so the editor treats all of them as handled,
            // including actions that did not submit.
            return true;
        }
    };

    private View.OnClickListener mOnContinueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onUpdate();
        }
    };

    private void listener() {
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(mRPhone);
        viewList.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(viewList);
        mEtPhoneNumber.setOnEditorActionListener(mOnEnterListener);
        mEtPhoneNumber.addTextChangedListener(mOnTextChangeListener);
        mBtnContinue.setOnClickListener(mOnContinueListener);
        // Tapping anywhere on the phone row focuses the field and opens the keyboard.
        mRPhone.setOnClickListener(mOnFocus);
       }

    private void init() {
        tvInformationForeign = mRoot.findViewById(R.id.tv_infor_foreign);
        mRPhone = mRoot.findViewById(R.id.relative_phone);
        mLogoEditText = mRoot.findViewById(R.id.username_logo);
        mTvTitle1 = mRoot.findViewById(R.id.update_title1);
        mTvTitle = mRoot.findViewById(R.id.update_title);
        mTvMessage = mRoot.findViewById(R.id.update_message);
        mTvMessage1 = mRoot.findViewById(R.id.update_message1);
        mTvMessage2 = mRoot.findViewById(R.id.update_message2);
        mEtPhoneNumber = (EditText) mRoot.findViewById(R.id.et_phone_number);
        mBtnClearPhoneNumber = mRoot.findViewById(R.id.clear_phone_number);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_update_phone_continue);
        mAct.setVisibility(mEtPhoneNumber, mBtnClearPhoneNumber);
        ScrollView scv = (ScrollView) mRoot.findViewById(R.id.scrollview);
        // FOCUS_BEFORE_DESCENDANTS plus making the scroll view focusable lets it take focus
        // itself, so touching an empty part of the scroll area pulls focus off the field.
        scv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scv.setFocusable(true);
        scv.setFocusableInTouchMode(true);
        scv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling and child views still
                // receive it.
                return false;
            }
        });
        // Posted so focus and the soft keyboard are requested after the field is in the view
        // hierarchy, not while the layout is still being built.
        mEtPhoneNumber.post(new Runnable() {
            @Override
            public void run() {
                mEtPhoneNumber.requestFocusFromTouch();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtPhoneNumber, 0);
            }
        });
        // Both branches set the visibility of all five title and message views, so the screen does
        // not depend on the layout's defaults for them.
        if (mMailOrPhone) {
            mTvTitle.setText(getString(R.string.update_email));
            mEtPhoneNumber.setHint(getString(R.string.input_email_hint));
            mLogoEditText.setImageResource(R.drawable.email_logo);
            mTvTitle1.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.GONE);
            mTvMessage1.setVisibility(View.GONE);
            mTvMessage2.setVisibility(View.GONE);
            tvInformationForeign.setVisibility(View.GONE);

        } else {
            mTvTitle.setText(getString(R.string.update_phone_number));
            mEtPhoneNumber.setHint(getString(R.string.vg_input_phone));
            mLogoEditText.setImageResource(R.drawable.ic_phone_edittext);
            mTvTitle1.setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage1.setVisibility(View.VISIBLE);
            tvInformationForeign.setVisibility(View.VISIBLE);
            mTvMessage2.setVisibility(View.VISIBLE);

        }


    }


    /**
     * Runs only when isValidate passes; the request itself is built inside an asynchronous time
     * callback, not here.
     */
    private void onUpdate() {
        if (isValidate()) {
            // Disabling the button and clearing the field before the request blocks a second
            // submit; clearing also fires the text watcher, which keeps the button disabled.
            mBtnContinue.setEnabled(false);
            mEtPhoneNumber.setText("");

            Common.eventGA("UPDATE_PHONE", "START", "");
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            // The request type follows the text, not mMailOrPhone; in email mode isValidate has
            // already required an email, so this branch sends the email change.
            if (VegaUtil.isEmail(mPhoneNumber)) {
                // SDKUtils.setOnTime delivers a time string to onResult, where the request is
                // built and sent with the saved mPhoneNumber.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String mTime) {
                        VegaIDChangeEmail mChangeEmailMethod = new VegaIDChangeEmail(mAct);
                        mChangeEmailMethod.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        // The email request goes out with resend status true and the flag "update
                        // email"; the phone request below uses resend status false and sets no
                        // flag.
                        mChangeEmailMethod.setResendStatus(true);
                        mChangeEmailMethod.setTime(mTime);
                        mChangeEmailMethod.setFlag("update email");
                        mChangeEmailMethod.setNewMail(mPhoneNumber);
                        mChangeEmailMethod.doChangeMail();
                    }
                });
            } else {
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String mTime) {
                        VegaIDChangeMobile mChangeMobileMethod = new VegaIDChangeMobile(mAct);
                        mChangeMobileMethod.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                        mChangeMobileMethod.setResendStatus(false);
                        mChangeMobileMethod.setTime(mTime);
                        mChangeMobileMethod.setMobile(mPhoneNumber);
                        mChangeMobileMethod.doChangePhone();
                    }
                });
            }
        }
    }

    private boolean isValidate() {

        // Stores the trimmed text for onUpdate, so "  0912 " is checked and sent as "0912".
        mPhoneNumber = mEtPhoneNumber.getText().toString().trim();
        if (mMailOrPhone) {
            if (mPhoneNumber.isEmpty()) {
                // Runs 300 ms later, after the current submit handling, to put focus and the
                // keyboard back on the field; it does nothing if the fragment has lost its
                // activity meanwhile.
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.email_empty));
                return false;
            }

            // Emptiness is checked first, so an empty field gets the empty message rather than the
            // format message.
            if (!VegaUtil.isEmail(mPhoneNumber)) {
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.error_mail_format));
                return false;
            }
        } else {
            if (mPhoneNumber.isEmpty()) {
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);

                mAct.showToast(getString(R.string.phone_empty));
                return false;
            }


            // Same order as email mode: the empty message comes first, then the phone-format
            // message from VegaUtil.isPhone.
            if (!VegaUtil.isPhone(mPhoneNumber)) {

                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.error_phone_format));
                return false;
            }
        }
        // Reached only when both checks for the active mode have passed.
        return true;
    }
}
