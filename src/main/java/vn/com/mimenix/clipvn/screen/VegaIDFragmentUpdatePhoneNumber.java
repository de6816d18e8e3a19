/*
 * A screen where the user types a new email address or phone number for their account. The boolean
 * argument read in initViewObject picks the mode, and init() sets the title, hint and icon from
 * it. The Enter key on the field and the continue button both call onUpdate(). onUpdate() first
 * runs isValidate(), which trims the input into mPhoneNumber. It then waits for SDKUtils.setOnTime
 * to hand back a time string and sends it, with the value and the account's identity card, through
 * VegaIDChangeEmail or VegaIDChangeMobile.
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
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDFragmentUpdatePhoneNumber extends NativeFragmentBaseCheckNetwork {
    // layout
    private EditText mEtPhoneNumber;
    private TextView mBtnContinue;
    private ImageView mLogoEditText, mBtnClearPhoneNumber;
    private TextView mTvTitle1, mTvTitle, mTvMessage, mTvMessage1, mTvMessage2;
    private RelativeLayout mRPhone;

    // data
    private String mPhoneNumber;
    private boolean mMailOrPhone = false; // Mail = true ; Phone = false;

    @Override
    protected int getLayoutId() {
        return R.layout.update_phone_number_fragment;
    }

    @Override
    protected void initViewObject() {
        // If the fragment is not attached, it stops before any view is looked up, so no listener
        // gets attached.
        if (!isAdded()) {
            return;
        }

        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        // This is read before init() because init() picks the title, hint, icon and message views
        // by it. If the key is missing, Bundle.getBoolean gives false, which means phone mode.
        mMailOrPhone = getArguments().getBoolean("send email or phone number");

        // init() must run first, since listener() uses the views that init() finds.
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

        // The fields are null until init() has run, so focus setup is skipped until then.
        if (mEtPhoneNumber == null) {
            return;
        }

        // The activity's focus list is cleared and then refilled. The last call wins, so this list
        // (edit text and button) replaces the one set in listener() (phone row and button).
        ArrayList<View> arrFocus = new ArrayList<>();
        arrFocus.add(mEtPhoneNumber);
        arrFocus.add(mBtnContinue);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrFocus);

        mEtPhoneNumber.requestFocus();
    }

    private TextWatcher mOnTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button follows the raw length, so text of only spaces enables it. isValidate()
            // trims that text and rejects it as empty.
            if (s.length() > 0) {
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
            // Tapping the phone row moves focus into the edit text and opens the keyboard through
            // the activity.
            if (mAct == null) return;
            mEtPhoneNumber.requestFocus();
            mAct.showKeyBoard(mEtPhoneNumber);
        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_ACTION_SEARCH or IME_ACTION_DONE, or a hardware Enter on key-down, submits the
            // form. The event can be null for IME actions, hence the check. True is returned for
            // every action id, so the editor reports each one as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                if (mAct == null) return true;

                onUpdate();
            }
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

        // The phone row container is registered here, not the edit text, because tapping the row
        // forwards focus through mOnFocus.
        ArrayList<View> arrFocus = new ArrayList<>();
        arrFocus.add(mRPhone);
        arrFocus.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrFocus);

        mEtPhoneNumber.setOnEditorActionListener(mOnEnterListener);
        mEtPhoneNumber.addTextChangedListener(mOnTextChangeListener);
        mBtnContinue.setOnClickListener(mOnContinueListener);
        mRPhone.setOnClickListener(mOnFocus);
    }

    private void init() {
        // layout
        mRPhone = (RelativeLayout) mRoot.findViewById(R.id.relative_phone);
        mLogoEditText = (ImageView) mRoot.findViewById(R.id.username_logo);
        // text view
        mTvTitle1 = (TextView) mRoot.findViewById(R.id.update_title1);
        mTvTitle = (TextView) mRoot.findViewById(R.id.update_title);
        mTvMessage = (TextView) mRoot.findViewById(R.id.update_message);
        mTvMessage1 = (TextView) mRoot.findViewById(R.id.update_message1);
        mTvMessage2 = (TextView) mRoot.findViewById(R.id.update_message2);
        // edit text
        mEtPhoneNumber = (EditText) mRoot.findViewById(R.id.et_phone_number);
        // image view
        mBtnClearPhoneNumber = (ImageView) mRoot.findViewById(R.id.clear_phone_number);
        // button
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_update_phone_continue);

        // The button starts disabled and only the text watcher turns it on, once there is input.
        mBtnContinue.setEnabled(false);

        mAct.setVisibility(mEtPhoneNumber, mBtnClearPhoneNumber);

        // zens
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            mTvMessage.setVisibility(View.GONE);
            mTvMessage1.setVisibility(View.GONE);
            mTvMessage2.setVisibility(View.GONE);
            mTvTitle1.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage1.setVisibility(View.VISIBLE);
            mTvMessage2.setVisibility(View.VISIBLE);
            mTvTitle1.setVisibility(View.VISIBLE);
        }

        ScrollView mainLayout = (ScrollView) mRoot.findViewById(R.id.scrollview);
        // The scroll view takes focus before its children and grabs focus on each touch, so
        // tapping outside the field pulls focus off it. Returning false leaves the touch to normal
        // scrolling.
        mainLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mainLayout.setFocusable(true);
        mainLayout.setFocusableInTouchMode(true);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Posting puts the focus request and keyboard display after the current setup, once the
        // view is in place.
        mEtPhoneNumber.post(new Runnable() {
            @Override
            public void run() {
                mEtPhoneNumber.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtPhoneNumber, 0);
            }
        });

        // Email mode hides the extra title and messages and swaps the hint and icon; phone mode
        // shows them.
        if (mMailOrPhone) {
            mTvTitle.setText(getString(R.string.update_email));
            mEtPhoneNumber.setHint(getString(R.string.input_email_hint));
            mLogoEditText.setImageResource(R.drawable.email_logo);
            mTvTitle1.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.GONE);
            mTvMessage1.setVisibility(View.GONE);
            mTvMessage2.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getString(R.string.update_phone_number));
            mEtPhoneNumber.setHint(getString(R.string.vg_input_phone));
            mLogoEditText.setImageResource(R.drawable.ic_phone_edittext);
            mTvTitle1.setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage1.setVisibility(View.VISIBLE);
            mTvMessage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hàm xử lý lưu thông tin email và số điện thoại mới
     */
    private void onUpdate() {
        // isValidate() also stores the trimmed input in mPhoneNumber, which the requests below
        // send.
        if (!isValidate()) {
            return;
        }

        final VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;

        // With no account, it returns silently and leaves the button and text as they are.
        if (account == null) {
            return;
        }

        // mPhoneNumber already holds the input, so clearing the field does not lose it. The clear
        // also fires the text watcher, which again leaves the button disabled.
        mBtnContinue.setEnabled(false);
        mEtPhoneNumber.setText("");

        Common.eventGA("UPDATE_PHONE", "START", "");
        mAct.showProgressDialog(getString(R.string.loading_please), null);

        // The request is chosen by what the text looks like, not by mMailOrPhone, so an
        // email-shaped value always goes to the change-email call.
        if (VegaUtil.isEmail(mPhoneNumber)) { // check email or phone

            // The API call runs only inside the callback, once setOnTime supplies the time string.
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {

                    // A fixed fallback string is sent as the card when the account has none.
                    String identity_card = account.mIdentity_Card != null ? account.mIdentity_Card : "-696969696969";

                    VegaIDChangeEmail api = new VegaIDChangeEmail(mAct);
                    api.setCard(identity_card);
                    // The email request sets resend status true; the mobile request below sets it
                    // false.
                    api.setResendStatus(true);
                    api.setTime(time);
                    api.setFlag("update email");
                    api.setNewMail(mPhoneNumber);
                    api.doChangeMail();
                }
            });

        } else {
            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    // Here the account is read again from the singleton when the callback runs,
                    // instead of using the captured account.
                    String identity_card = NativeVegaID.getInstance().mAccount.mIdentity_Card != null
                            ? NativeVegaID.getInstance().mAccount.mIdentity_Card : "-696969696969";


                    VegaIDChangeMobile api = new VegaIDChangeMobile(mAct);
                    api.setCard(identity_card);
                    api.setResendStatus(false);
                    api.setTime(time);
                    api.setMobile(mPhoneNumber);
                    api.doChangePhone();
                }
            });
        }
    }

    // Đúng sáng hàm LOGIC trả về true,
    // sai tranh ve false
    private boolean isValidate() {

        this.mPhoneNumber = this.mEtPhoneNumber.getText().toString().trim();

        if (this.mMailOrPhone) { // Kiem tra noi dung Email
            if (this.mPhoneNumber.isEmpty()) {

                // Each of the four failure branches schedules the same refocus and keyboard
                // display after 300 ms, then shows a toast and returns false. The getActivity()
                // check skips the step if the fragment was detached in the meantime.
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);

                mAct.showToast(VegaIDFragmentUpdatePhoneNumber.this.getString(R.string.email_empty));
                return false;
            } else if (!VegaUtil.isEmail(this.mPhoneNumber)) {
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);

                mAct.showToast(VegaIDFragmentUpdatePhoneNumber.this.getString(R.string.error_mail_format));
                return false;
            }
        } else {
            if (this.mPhoneNumber.isEmpty()) {

                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);

                mAct.showToast(getString(R.string.phone_empty));
                return false;
            }

            // Phone mode rejects a non-empty value that VegaUtil.isPhone does not accept.
            if (!VegaUtil.isPhone(mPhoneNumber)) {
                mEtPhoneNumber.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtPhoneNumber.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtPhoneNumber, 0);
                    }
                }, 300);

                mAct.showToast(getString(R.string.error_phone_format));
                return false;
            }
        }
        // Reached only when the value for the current mode is non-empty and well formed.
        return true;
    }


}
