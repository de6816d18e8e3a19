/*
 * Shows a form for converting an account to one with a username and password, and validates the
 * entries before sending them. initViewObject calls init, which looks up the views, masks the two
 * password fields, registers focus targets with the host activity and puts focus on the username
 * field. A click on the convert button, or the keyboard action on the repeat field, runs
 * isValidate. isValidate stores the trimmed values in mUser, mPass and mRePass. Only when every
 * check passes does the click listener request a time string through SDKUtils.setOnTime and pass
 * username, time and password to a VegaIDConvertAccount request.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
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

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDConvertAccount;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentConvertAccount extends NativeFragmentBaseCheckNetwork {
    private EditText mEtRePassword;
    private EditText mEtPassword;
    private EditText mEtUsername;
    private String mUser;
    private String mPass;
    private TextView mBtnConvert;
    private ScrollView mScrollView;
    private RelativeLayout mRUser;
    private RelativeLayout mRPass;
    private RelativeLayout mRRepass;
    private ImageView mBtnClearTextUsername;
    private ImageView mBtnClearTextPass;
    private ImageView mBtnClearTextRePass;
    private String mRePass;
    /**
     * Fires for the IME Done action, or for a hardware Enter key-down; event is null for
     * soft-keyboard actions, hence the null check, and && binds tighter than ||. It clicks the
     * convert button so submission goes through the same validation path, and returning true
     * consumes every editor action on the field, including ones that are neither Done nor Enter.
     */
    private TextView.OnEditorActionListener onEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                mBtnConvert.performClick();
            }
            return true;
        }
    };
    /**
     * isValidate both checks the form and fills mUser and mPass, so it must run before the request
     * is built. The fields are read when onResult runs, not at click time, so they carry whatever
     * the latest isValidate stored.
     */
    private View.OnClickListener mOnConvertListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidate()) {
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDConvertAccount convertAccount=new VegaIDConvertAccount(mAct);
                        convertAccount.setUsername(mUser);
                        convertAccount.setTime(time);
                        convertAccount.setPassword(mPass);
                        convertAccount.doConvertAccount();
                    }
                });
            }
        }
    };
    /**
     * This listener and the two after it let a tap anywhere on a field's surrounding row move
     * focus into that field and ask the activity to show the keyboard.
     */
    private View.OnClickListener mOnFocusUsername = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtUsername.requestFocus();
            mAct.showKeyBoard(mEtUsername);
        }
    };
    private View.OnClickListener mOnFocusPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtPassword.requestFocus();
            mAct.showKeyBoard(mEtPassword);
        }
    };
    private View.OnClickListener mOnFocusRepassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtRePassword.requestFocus();
            mAct.showKeyBoard(mEtRePassword);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.native_convert_account_fragment;
    }

    @Override
    protected void initViewObject() {

        // init casts getActivity() and reads views and resources, so it is skipped while the
        // fragment is not attached.
        if (!isAdded()) {
            return;
        }

        init();
    }

    @Override
    protected String titleActionBar() {
        return null;
    }

    private void init() {
        if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
        mEtPassword = (EditText)mRoot. findViewById(R.id.et_password);
        mEtUsername =mRoot. findViewById(R.id.et_username);
        mEtRePassword =mRoot. findViewById(R.id.et_re_password);
        mRUser =mRoot.findViewById(R.id.relative_username);
        mRPass =mRoot.findViewById(R.id.relative_password);
        mRRepass =mRoot.findViewById(R.id.relative_repassword);
        mScrollView =mRoot.findViewById(R.id.scrollview);
        mBtnConvert =mRoot.findViewById(R.id.btn_convert);
        mBtnClearTextUsername =mRoot.findViewById(R.id.clear_register_username);
        mBtnClearTextPass =mRoot.findViewById(R.id.clear_register_pass);
        mBtnClearTextRePass =mRoot.findViewById(R.id.clear_register_repass);

        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());

        mEtRePassword.setTypeface(Typeface.DEFAULT);
        mEtRePassword.setTransformationMethod(new PasswordTransformationMethod());

        // The two rows, the repeat row and the convert button become the host activity's focus
        // list. Clearing first drops entries left by a previously shown screen, and the cast
        // requires the host to be a VegaIDActivityHome.
        ArrayList<View> list = new ArrayList<>();
        list.add(mRUser);
        list.add(mRPass);
        list.add(mRRepass);
        list.add(mBtnConvert);

        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);

        mAct.setVisibility(mEtUsername,mBtnClearTextUsername);
        mAct.setStatusPassword(mEtPassword,mBtnClearTextPass);
        mAct.setStatusPassword(mEtRePassword,mBtnClearTextRePass);

        mRUser.setOnClickListener(mOnFocusUsername);
        mRPass.setOnClickListener(mOnFocusPassword);
        mRRepass.setOnClickListener(mOnFocusRepassword);

        // Letting the ScrollView take focus ahead of its children, and requesting focus on every
        // touch, pulls focus out of the fields when the user touches elsewhere in it. onTouch
        // returns false so the touch still scrolls normally.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // Posted so it runs after the view is attached and laid out, when focusing the field and
        // showing the soft keyboard can take effect.
        mRUser.post(new Runnable() {
            @Override
            public void run() {
                mEtUsername.requestFocusFromTouch();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(mEtUsername, 0);
            }
        });

        mBtnConvert.setOnClickListener(mOnConvertListener);
        mEtRePassword.setOnEditorActionListener(onEnterListener);

        // The password fields stop accepting input past 20 characters, the same upper bound
        // isValidate checks. The username has no such filter, so its 35-character limit is
        // enforced only in isValidate.
        if (mEtPassword != null)
            mEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        if (mEtRePassword != null)
            mEtRePassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: username empty, containing
     * a space, or outside 6..35 characters; then password empty, outside 6..20, containing a
     * space, or equal to the username; then repeat empty, or different from the password. Each
     * failure shows a toast, moves focus and the keyboard to the offending field and returns
     * false. Values are trimmed first, so "secret1 " and "secret1" count as equal.
     */
    private boolean isValidate() {
        mUser = mEtUsername.getText().toString().trim();
        mPass = mEtPassword.getText().toString().trim();
        mRePass = mEtRePassword.getText().toString().trim();
        if (mUser.isEmpty()) {
            mAct.showToast(getString(R.string.username_empty));
            // Focus returns 300 ms later, and the fragment may have been detached by then, hence
            // the getActivity() null check inside.
            mRUser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtUsername.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtUsername, 0);
                }
            }, 300);
            return false;
        }

        // Only inner spaces remain after trim: "ab cd" splits into ["ab", "cd"], length 2, and is
        // rejected, while "abcd" gives length 1. The split is on the space character only.
        if  (mUser.split(" ").length > 1) {
            mAct.showToast(getString(R.string.username_has_space));
            mRUser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtUsername.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtUsername, 0);
                }
            }, 300);
            return false;
        }
        // Example: "abcde" has length 5 and fails, while "abcdef" at 6 passes. Here the toast is
        // shown after the focus task is posted, unlike the checks above.
        if (mUser.length() < 6 || mUser.length() > 35) {
            mRUser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtUsername.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtUsername, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.username_6_to_16));
            return false;
        }

        if (mPass.isEmpty()) {
            mAct.showToast(getString(R.string.pass_empty));
            mRPass.post(new Runnable() {
                @Override
                public void run() {
                    mEtPassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtPassword, 0);
                }
            });
            return false;
        }

        if (mPass.length() < 6 || mPass.length() > 20) {
            mRPass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtPassword, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.pass_6_to_16));
            return false;
        }

        if  (mPass.split(" ").length > 1) {
            mRPass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtPassword, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.pass_has_space));
            return false;
        }

        // The comparison is case-sensitive, so username "User01" with password "user01" passes
        // this check.
        if (mUser.equals(mPass)) {
            mAct.showToast(getString(R.string.username_same_pass));
            mRPass.post(new Runnable() {
                @Override
                public void run() {
                    mEtPassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtPassword, 0);
                }
            });
            return false;
        }


        if (mRePass.isEmpty()) {
            mAct.showToast(getString(R.string.renew_password_empty));
            mRRepass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtRePassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtRePassword, 0);
                }
            }, 300);
            return false;
        }
        // Both values are already trimmed, so only a difference in their inner content fails here.
        if (!mPass.equals(mRePass)) {
            mAct.showToast(getString(R.string.password_not_same));
            mRRepass.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtRePassword.requestFocusFromTouch();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(mEtRePassword, 0);
                }
            }, 300);
            return false;
        }
        return true;
    }
}
