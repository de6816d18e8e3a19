/*
 * A screen for starting password recovery: the user types a username, and the screen sends a
 * forgot-password request for it. When Continue is pressed with a non-empty name, the name either
 * goes to a listener held by the NativeVegaID singleton or straight to callForgotPass. In the
 * first case the screen waits for a broadcast, and UserListReceiver then passes the singleton's
 * user list to showPopup. showPopup sends a single name at once, shows a faded-in list when there
 * are several, and falls back to the typed text when there are none. On success,
 * VegaIDFragmentGetPasswordByPhone opens with the response data and the username.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.adapter.NativeRecyclerViewAdapter;
import vn.com.mimenix.clipvn.api.VegaIDForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.customview.CustomLinearLayoutManager;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.OnUserItemListener;
import vn.com.mimenix.clipvn.object.UserObject;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentForgotPasswordNewFlow extends NativeFragmentBaseCheckNetwork {

    private RelativeLayout mRUsername;
    private EditText mEtUsername;
    private TextView mBtnContinue;
    private ImageView mBtnClearTextEmail;
    private RecyclerView mUserRecyleView;
    private TextView mBlurBackground;
    /**
     * The name that callForgotPass sends; it is set from the text field in mOnContinue or from the
     * user list in showPopup.
     */
    private String mUserName;
    /**
     * Set to null in onDestroy after it is unregistered, so the null check there stops a second
     * unregister.
     */
    private UserListReceiver mUserListReceiver = new UserListReceiver();
    /**
     * Treats the search and done IME actions, and a hardware Enter key-down, as a tap on Continue.
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            boolean enter = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                enter = true;
            else if (actionId == EditorInfo.IME_ACTION_DONE)
                enter = true;
            else if (event != null &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                enter = true;

            if (enter) {
                mBtnContinue.performClick();
            }
            // Returns true for every action, including ones not treated as enter, so the field
            // never gets the default editor handling.
            return true;
        }
    };

    /**
     * Receives the result of the forgot-password request fired in callForgotPass.
     */
    private OnResponseBaseRequestListener mOnGetPasswordListener = new OnResponseBaseRequestListener() {

        @Override
        public void onResult(final int error, final String errMsg, final String data) {

            // The response can arrive after the fragment lost its activity; all UI work is skipped
            // then.
            if (mAct == null)
                return;

            mAct.hideProgressDialog();

            // An error code of 0 means success; any other value goes to the error toast.
            if (error == 0) {
                SDKUtils.hideSoftKeyboard(mAct);
                Bundle bundle = new Bundle();
                // The raw response data and the name actually sent travel to the next screen under
                // these two keys.
                bundle.putString("data after finish request forgot pass", data);
                bundle.putString("username", mUserName);

                mAct.showDetailScreen(new VegaIDFragmentGetPasswordByPhone(), bundle);
            } else {
                mAct.showToastError(error, errMsg);

                // On failure, focus returns to the field and the keyboard is forced open so the
                // user can correct the name.
                if (mEtUsername != null) {
                    mEtUsername.requestFocus();

                    InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }

        @Override
        public void onError(String errMsg) {

            if (mAct == null)
                return;

            mAct.hideProgressDialog();
            // onError carries no code of its own, so a fixed -404 is handed to the toast helper.
            mAct.showToastError(-404, errMsg);
        }

        @Override
        public void onStart() {

        }
    };
    /**
     * Tapping anywhere on the username row focuses the inner EditText and shows the keyboard.
     */
    private View.OnClickListener onFocus = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtUsername.requestFocus();
            mAct.showKeyBoard(mEtUsername);
        }
    };
    private View.OnClickListener mOnTouchBlurBackround = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideUserList();
        }
    };
    private View.OnClickListener mOnContinue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimmed first, so a name made only of spaces counts as empty.
            mUserName = mEtUsername.getText().toString().trim();

            if (!mUserName.isEmpty()) {
                // With a listener registered, the progress dialog stays up until showPopup hides
                // it when the broadcast arrives; otherwise the request goes out directly.
                if (NativeVegaID.getInstance().mNeedUserListListener != null) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    NativeVegaID.getInstance().mNeedUserListListener.onResult(mUserName);
                } else {
                    callForgotPass();
                }
            } else {
                // Uses the same 300 ms delay as init before refocusing the field and opening the
                // keyboard.
                mRUsername.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtUsername.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(mEtUsername, 0);
                    }
                }, 300);
                mAct.showToast(getString(R.string.username_empty));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_input_mail_forgot_pass;
    }

    @Override
    protected void initViewObject() {
        // Nothing is set up unless the fragment is attached, since init needs mRoot and mAct.
        if (!isAdded()) {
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
        if (mAct == null)
            return;
        if (!isAdded()) {
            return;
        }

        ArrayList<View> arrViewText = new ArrayList<View>();
        if (mRUsername != null) {
            arrViewText.add(mRUsername);
        }
        if (mBtnContinue != null) {
            arrViewText.add(mBtnContinue);
        }
    }

    /**
     * Wires the click and editor listeners; it must run after init because it uses the views init
     * looks up.
     */
    private void listener() {

        ArrayList<View> arr = new ArrayList<View>();
        arr.add(mRUsername);
        arr.add(mBtnContinue);

        mBtnContinue.setOnClickListener(mOnContinue);
        mAct.setVisibility(mEtUsername, mBtnClearTextEmail);
        mEtUsername.setOnEditorActionListener(mOnEnterListener);
        mRUsername.setOnClickListener(onFocus);
        mBlurBackground.setOnClickListener(mOnTouchBlurBackround);
    }

    /**
     * Looks up the views from mRoot, makes the scroll view take focus on touch, opens the keyboard
     * after a delay and registers the broadcast receiver.
     */
    private void init() {
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mEtUsername = (EditText) mRoot.findViewById(R.id.et_username);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_forgot_continue);
        mBtnClearTextEmail = (ImageView) mRoot.findViewById(R.id.clear_text_email);
        mUserRecyleView = mRoot.findViewById(R.id.rvUserList);
        mBlurBackground = mRoot.findViewById(R.id.tvBlurBackground);

        ScrollView scrollView = mRoot.findViewById(R.id.scrollview);
        // Letting the scroll view take focus before its children means a tap on blank space moves
        // focus off the EditText.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling still works.
                return false;
            }
        });

        // Delayed by 300 ms so the keyboard request runs after the view is laid out and attached.
        mEtUsername.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtUsername.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtUsername, 0);
            }
        }, 300);

        // Only broadcasts with this exact action reach UserListReceiver.
        IntentFilter intentFilter = new IntentFilter("VegaIDSDK.requestForgotPass");
        // Registered every time init runs; onDestroy holds the matching unregister.
        mAct.registerReceiver(mUserListReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and clears the singleton's listener and user list, so a later
        // screen does not inherit this screen's state.
        super.onDestroy();
        if (mAct != null && mUserListReceiver != null) {
            mAct.unregisterReceiver(mUserListReceiver);
            mUserListReceiver = null;
        }
        NativeVegaID.getInstance().mNeedUserListListener = null;
        if (NativeVegaID.getInstance().mForgetPassUserList != null) {
            NativeVegaID.getInstance().mForgetPassUserList.clear();
            NativeVegaID.getInstance().mForgetPassUserList = null;
        }
    }

    /**
     * Fades the list and its backdrop out over 300 ms; both views become GONE only when the fade
     * ends, so they stay visible while fading.
     */
    private void hideUserList() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mUserRecyleView.setVisibility(View.GONE);
                mBlurBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The same animation object runs on both views, so its single end callback hides both.
        mBlurBackground.startAnimation(alphaAnimation);
        mUserRecyleView.startAnimation(alphaAnimation);
    }

    /**
     * The reverse of hideUserList: both views become VISIBLE at the start of a 300 ms fade-in from
     * transparent.
     */
    private void showUserList() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBlurBackground.setVisibility(View.VISIBLE);
                mUserRecyleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBlurBackground.startAnimation(alphaAnimation);
        mUserRecyleView.startAnimation(alphaAnimation);
    }

    /**
     * Chooses what happens by the list size. For ["a"], mUserName becomes "a" and the request is
     * sent at once. For ["a","b"], the adapter gets four items: header, a, b (with its divider
     * hidden) and footer. For null or empty, the typed text is used.
     */
    private void showPopup(ArrayList<String> listUser) {
        mAct.hideProgressDialog();

        if (listUser != null && listUser.size() != 0) {
            if (listUser.size() == 1) {
                mUserName = listUser.get(0);
                callForgotPass();
            } else {
                // Hides the keyboard so it does not cover the list.
                InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtUsername.getWindowToken(), 0);

                // Clears the old layout manager's child views before a new manager and adapter
                // replace it.
                RecyclerView.LayoutManager layoutManager = mUserRecyleView.getLayoutManager();
                if (layoutManager != null)
                    layoutManager.removeAllViews();

                // View types: 1 = header, 3 = user item, 2 = footer
                ArrayList<UserObject> data = new ArrayList<>();
                // The header has no username and its select callback does nothing.
                UserObject headerObject = new UserObject(null, false, new OnUserItemListener() {
                    @Override
                    public void onSelect(String username) {
                    }
                });
                headerObject.setViewType(1);
                data.add(headerObject);
                for (String username : listUser) {
                    UserObject userObject = new UserObject(username, false, new OnUserItemListener() {
                        @Override
                        public void onSelect(String username) {
                            hideUserList();
                            // Picking a row fades the list out and requests recovery for that
                            // name.
                            mUserName = username;
                            callForgotPass();
                        }
                    });
                    // Hides the divider under the last row; indexOf finds the first match, so this
                    // holds while names are unique.
                    if (listUser.indexOf(username) == listUser.size() - 1)
                        userObject.setHideLine(true);
                    userObject.setViewType(3);
                    data.add(userObject);
                }
                // Tapping the footer only closes the list without sending anything.
                UserObject footerObject = new UserObject(null, false, new OnUserItemListener() {
                    @Override
                    public void onSelect(String username) {
                        hideUserList();
                    }
                });
                footerObject.setViewType(2);
                data.add(footerObject);

                mUserRecyleView.setLayoutManager(new CustomLinearLayoutManager(getActivityBase()));
                // Disables item animations for this list.
                mUserRecyleView.setItemAnimator(null);
                NativeRecyclerViewAdapter adapter = new NativeRecyclerViewAdapter(getActivityBase(), data);
                if (mUserRecyleView != null) {
                    mUserRecyleView.setAdapter(adapter);
                }
                showUserList();
            }
        } else {
            // With no list to choose from, the request falls back to the trimmed text in the
            // field.
            mUserName = mEtUsername.getText().toString().trim();
            callForgotPass();
        }
    }

    /**
     * Reads the user list from the NativeVegaID singleton, not from the broadcast intent, so the
     * list must be stored there before the broadcast is sent.
     */
    private class UserListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showPopup(NativeVegaID.getInstance().mForgetPassUserList);
        }
    }

    /**
     * Shows progress, marks the current request as "forgotpwd" in the inherited
     * mCheckRequestCurrent, then waits for SDKUtils.setOnTime to supply a time value before
     * building the request.
     */
    private void callForgotPass() {
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        mCheckRequestCurrent = "forgotpwd";

        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDForgotPasswordNewFlow forgotPassword = new VegaIDForgotPasswordNewFlow(mAct);
                // mUserName is read when the time callback runs, not when callForgotPass was
                // called.
                forgotPassword.setAccountName(mUserName);
                forgotPassword.setTime(time);
                forgotPassword.setCallbackNew(mOnGetPasswordListener);
                // Tags the request with this fragment.
                forgotPassword.setAddRequestTag(VegaIDFragmentForgotPasswordNewFlow.this);
                forgotPassword.doGetPass();
            }
        });
    }

    @Override
    protected String titleActionBar() {
        String title = "";
        // The WAKA private build uses a differently cased title string; every other build uses the
        // upper-case one.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA)
            title = getString(R.string.forgot_password_title_camen);
        else
            title = getString(R.string.forgot_password_title_upcase);
        return title;
    }
}
