/*
 * Screen where the user types a username to start password recovery. Tapping continue, or pressing
 * search, done or enter on the keyboard, trims the input and either rejects empty text or shows a
 * progress dialog. It then fetches a time value through SDKUtils.setOnTime and sends a
 * VegaIDForgotPasswordNewFlow request with the username and that time. The response listener hides
 * the dialog and, on code 0, opens VegaIDFragmentGetPasswordByPhone with the response data and
 * username; any other code or an error shows an error toast. initViewObject runs init before
 * listener because listener wires handlers onto the views that init looks up.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentGetPasswordByPhone;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentForgotPasswordNhac extends NativeFragmentBaseCheckNetwork {

    private RelativeLayout mRUsername;
    private EditText mEtUsername;
    private TextView mBtnContinue;
    private String mUserName;
    private ImageView mBtnClearTextEmail;

    /**
     * Routes search, done, or an enter key-down to the continue button, so the keyboard triggers
     * the same path as a tap.
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) ||
                    ((keyEvent != null) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                mBtnContinue.performClick();
            }
            // Returns true even when no action matched, so the editor never falls back to its own
            // handling of any action.
            return true;
        }
    };

    /**
     * Both callbacks return early when mAct is null, which skips hiding the dialog and any
     * navigation.
     */
    private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {
        @Override
        public void onResult(final int code, String message, String data) {
            if (mAct == null)
                return;
            mAct.hideProgressDialog();
            switch (code) {
                case 0:
                    SDKUtils.hideSoftKeyboard(mAct);
                    Bundle b = new Bundle();
                    // Any reader of this bundle must use these exact key strings, spaces included.
                    b.putString("data after finish request forgot pass", data) ;
                    // mUserName holds the trimmed text captured when continue was clicked, not the
                    // field's current text.
                    b.putString("username",mUserName);
                    mAct.showDetailScreen(new VegaIDFragmentGetPasswordByPhone(), b);
                    break;
                default:
                    mAct.showToastError(code, message);
                    break;
            }
        }


        @Override
        public void onStart() {

        }

        @Override
        public void onError(String msg) {
            if (mAct == null)
                return;
            mAct.hideProgressDialog();
            // Failures without a server code are reported with the fixed code -404, keeping them
            // apart from the codes passed to onResult.
            mAct.showToastError(-404, msg);
        }

    };

    /**
     * Makes a tap anywhere on the username row focus the edit text and open the keyboard.
     */
    private View.OnClickListener onFocus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtUsername.requestFocus();
            mAct.showKeyBoard(mEtUsername);
        }
    };

    private View.OnClickListener mOnContinue = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Trimming means input made only of spaces counts as empty and never reaches the
            // request.
            mUserName = mEtUsername.getText().toString().trim();

            if (mUserName.isEmpty()) {
                // Waits 300 ms before refocusing the field and showing the keyboard; the run body
                // does nothing if the fragment has lost its activity by then.
                mRUsername.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtUsername.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtUsername, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.username_empty));
                return;
            }
            // The dialog is shown before the time lookup and is only hidden by
            // mOnGetPasswordListener, in onResult or onError.
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            {
                // Records "forgotpwd" in the inherited mCheckRequestCurrent before the request
                // starts.
                mCheckRequestCurrent = "forgotpwd";
                // The request is built inside this callback because setTime needs the time value
                // that setOnTime delivers.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDForgotPasswordNewFlow getPassCode = new VegaIDForgotPasswordNewFlow(mAct);
                        getPassCode.setAccountName(mUserName);
                        getPassCode.setTime(time);
                        getPassCode.setCallbackNew(mOnGetPasswordListener);
                        // Tags the request with this fragment.
                        getPassCode.setAddRequestTag(VegaIDFragmentForgotPasswordNhac.this);
                        getPassCode.doGetPass();

                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_forgot_password_nhac;
    }

    @Override
    protected void initViewObject() {
        // With no activity nothing is set up; if the fragment is not added, the host activity is
        // finished instead.
        if (mAct == null)
            return;
        if (!isAdded()) {
            mAct.finish();
            return;
        }
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        init();
        listener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the host's focus list on every resume, skipping views that init has not yet
        // looked up.
        ArrayList<View> list = new ArrayList<View>();
        if (mRUsername != null) {
            list.add(mRUsername);
        }
        if (mBtnContinue != null) {
            list.add(mBtnContinue);
        }
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
        if (mEtUsername!=null) mEtUsername.requestFocus();
    }

    private void listener() {
        ArrayList<View> list = new ArrayList<View>();
        // No null checks here, because initViewObject always calls init just before this method.
        list.add(mRUsername);
        list.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
        mBtnContinue.setOnClickListener(mOnContinue);
        mAct.setVisibility(mEtUsername,mBtnClearTextEmail);
        mEtUsername.setOnEditorActionListener(mOnEnterListener);
        mRUsername.setOnClickListener(onFocus);

    }

    private void init() {
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mEtUsername = (EditText) (mRoot.findViewById(R.id.et_username));
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_forgot_continue);
        mBtnClearTextEmail=(ImageView) mRoot.findViewById(R.id.clear_text_email);
        // Opens the keyboard on the username field 300 ms after the views are found, skipped if
        // the activity is gone.
        mEtUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                mEtUsername.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtUsername, 0);
            }
        },300);
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.forgot_password_title);
    }
}
