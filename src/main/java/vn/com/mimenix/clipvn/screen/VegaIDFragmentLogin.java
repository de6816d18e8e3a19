/*
 * Login screen that signs users in with a username and password, the device id, Facebook or
 * Google, and routes to the register and forgot-password screens. A typed login runs onLogin,
 * which validates and stores the trimmed fields in mUser and mPass, then getSalt1, which waits for
 * a time value from SDKUtils.setOnTime before handing the username and the MD5 of the password to
 * VegaIDSaltLogin. Facebook and Google each turn a provider token into profile JSON through
 * VegaIDGetInforUserSocialAPI, then send it with VegaIDLoginSocial, using type "4" or "8". Which
 * layout, hints and screens are used depends on flags in the NativeVegaID singleton and
 * Constant.IS_PRIVATE. The host activity must be a VegaIDActivityHome: it is cast repeatedly, and
 * it owns the Facebook CallbackManager that onActivityResult feeds.
 */
package vn.com.mimenix.clipvn.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDGetInforUserSocialAPI;
import vn.com.mimenix.clipvn.api.VegaIDLoginSocial;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.FacebookObject;
import vn.com.mimenix.clipvn.object.GoogleObj;
import vn.com.mimenix.clipvn.object.OnRequestSocialListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentForgotPasswordNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterByPhoneOrEmailNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterNormalNhacFragment;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.MTBaseLogin;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.vegagoogle.GetTokenListen;
import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

/**
 * Màn hinh login cho cả user sống trong và ngoài nước
 */
public class VegaIDFragmentLogin extends NativeFragmentBaseCheckNetwork implements ConstantAPI {
    EditText mEtUserName;
    EditText mEtPassword;
    TextView mBtnLogin, mBtnRegister, mBtnForgotPassword;
    LoginButton mBtnLoginFacebook;
    TextView mBtnGooglePlus;
    private MTBaseLogin mBaseLogin;
    /**
     * Written by onLogin and read later inside getSalt1's asynchronous callback, so the request
     * carries the values captured at the last submit.
     */
    private String mUser;
    private String mPass;
    private RelativeLayout mRUsername;
    private RelativeLayout mRPassword;
    private TextView mBtnQuickLogin;
    private ImageView mImgClearTextPass;
    private ImageView mImgClearTextUser;

    @Override
    public int getLogoScreen() {
        return 0;
    }

    @Override
    protected void initViewObject() {
        // Both guards are needed because init and the casts below use getActivity(); an unattached
        // fragment gets no views or listeners.
        if (!isAdded()) return;

        if (getActivity() == null) return;

        // init must run first because it looks up every view that the next lines attach listeners
        // to; without it those fields are still null.
        init();

        mBtnQuickLogin.setOnClickListener(mQuickLoginListener);
        mBtnLogin.setOnClickListener(mLoginListener);
        mBtnRegister.setOnClickListener(mRegisterListener);
        mBtnForgotPassword.setOnClickListener(mForgotListener);
        mBtnGooglePlus.setOnClickListener(mGoogleplusListener);

        mAct.setVisibility(mEtUserName, mImgClearTextUser);
        mAct.setStatusPassword(mEtPassword, mImgClearTextPass);

        // Pressing Enter or Done in the password field submits through onLogin directly, so it
        // skips the one-second button lock used by mLoginListener.
        mEtPassword.setOnEditorActionListener(mOnEnter);

        // The quick-login button is shown only when the host activity's enablePlayFast() returns
        // true.
        if (((VegaIDActivityHome) getActivity()).enablePlayFast()) {
            mBtnQuickLogin.setVisibility(View.VISIBLE);
        } else {
            mBtnQuickLogin.setVisibility(View.GONE);
        }

        // The Facebook button is looked up and its callback registered here and again on every
        // onResume.
        LoginFacebook();
    }

    @Override
    protected int getLayoutId() {
        // The ZENID service type gets its own login layout; every other service type shares
        // layout_fragment_login.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            return R.layout.zenid_login_fragment;
        else
            return R.layout.layout_fragment_login;
    }

    /**
     * Binds every view field from mRoot, so it requires the root view to be inflated already.
     */
    public void init() {
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mRPassword = (RelativeLayout) mRoot.findViewById(R.id.relative_password);

        mBtnQuickLogin = (TextView) mRoot.findViewById(R.id.btn_fast_play);
        mImgClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_text_pass);
        mImgClearTextUser = (ImageView) mRoot.findViewById(R.id.clear_text_user);

        mEtUserName = (EditText) mRoot.findViewById(R.id.et_username);
        mEtPassword = (EditText) mRoot.findViewById(R.id.et_password);

        mBtnLogin = (TextView) mRoot.findViewById(R.id.btn_login);
        mBtnRegister = (TextView) mRoot.findViewById(R.id.btn_register);
        mBtnForgotPassword = (TextView) mRoot.findViewById(R.id.btn_forgot_password);
        mBtnGooglePlus = (TextView) mRoot.findViewById(R.id.tv_loginGooglePlus);
        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());

        // Foreign users get no forgot-password button; domestic users see it.
        if (NativeVegaID.getInstance().isForeign) {
            mBtnForgotPassword.setVisibility(View.GONE);
        } else {
            mBtnForgotPassword.setVisibility(View.VISIBLE);
        }

        ArrayList<View> list = new ArrayList<>();
        list.add(mRUsername);
        list.add(mRPassword);
        list.add(mBtnLogin);

        ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
        // Making the ScrollView focusable ahead of its children, then requesting focus on touch,
        // pulls focus off the edit fields when the user taps empty space; returning false still
        // lets the ScrollView handle the touch for scrolling.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // Pre-fills the username saved by PreferenceUtil.saveUserLogin in onLogin's success path,
        // but only when the stored value is non-empty.
        if (!PreferenceUtil.getUsernameLogin(mAct).equals("")) {
            mEtUserName.setText(PreferenceUtil.getUsernameLogin(mAct));
        }

        boolean isFocusPassword = ((VegaIDActivityHome) getActivity()).isFocusPassword;

        // Under WAKA the hint is always hint_username_vi; otherwise foreign users get
        // hint_username_vi and domestic users get hint_username_foreign.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            mEtUserName.setHint(getString(R.string.hint_username_vi));
        } else {
            if (NativeVegaID.getInstance().isForeign) {
                mEtUserName.setHint(getString(R.string.hint_username_vi));
            } else {
                mEtUserName.setHint(getString(R.string.hint_username_foreign));
            }
        }
    }

    @Override
    protected String setTagAddRequestUtil() {
        return "authorize/salt";
    }

    @Override
    protected String titleActionBar() {
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            return getString(R.string.login_low);
        } else {
            return getString(R.string.login);
        }
    }

    /**
     * Lay chuoi salt truoc khi dang nhap
     */
    public void getSalt1() {
        // The salt request is built only after the time callback fires. Account and username are
        // both mUser, screen 0 marks a typed login (quick login uses 20), and the password is
        // MD5-hashed before it is handed on.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDSaltLogin login = new VegaIDSaltLogin(mAct);
                login.setScreen(0);
                login.setAccount(mUser);
                login.setUsername(mUser);
                login.setTime(time);
                login.setPass(VegaUtil.MD5(mPass));
                login.getSalt();
            }
        });
    }

    public void LoginFacebook() {

        // Asks only for the "email" read permission and ties results to this fragment. The
        // callback goes to the activity's mCallBackManager, which onActivityResult feeds.
        mBtnLoginFacebook = (LoginButton) mRoot.findViewById(R.id.btn_loginFacebook);
        mBtnLoginFacebook.setFragment(this);
        mBtnLoginFacebook.setReadPermissions(Arrays.asList("email"));
        mBtnLoginFacebook.registerCallback(((VegaIDActivityHome) getActivity()).mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The login result can arrive after the fragment is detached, and getString below
                // would throw on an unattached fragment.
                if (mAct == null)
                    return;

                if (!isAdded())
                    return;

                // The progress dialog opened here is hidden only in onFailed, onCancel and
                // onError; the success path hands off to VegaIDLoginSocial.
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                Common.eventGA("LOGIN_FB", "START", "");
                final String token = loginResult.getAccessToken().getToken();
                // Two steps: the Facebook access token is first used to fetch the user's profile
                // JSON, and only then is the login request built.
                new VegaIDGetInforUserSocialAPI(getActivity()).setToken(token).doRequestToFacebook(new OnRequestSocialListener() {
                    @Override
                    public void onSuccess(final String result) {

                        // A null or empty profile response ends the flow here with no login
                        // request.
                        if (result != null && !result.isEmpty()) {

                            // The parsed id becomes the social id and the name becomes the player
                            // name. The raw JSON is also sent as user info, and type "4" marks
                            // Facebook where the Google path uses "8".
                            final FacebookObject fo = new Gson().fromJson(result, FacebookObject.class);
                            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                @Override
                                public void onResult(String time) {
                                    VegaIDLoginSocial login = new VegaIDLoginSocial(mAct);
                                    login.setTypeLogin("4");
                                    login.setToken(loginResult.getAccessToken().getToken());
                                    login.setUserInfo(result);
                                    login.setSocialId(fo.getId());
                                    login.setPlayer(fo.getName());
                                    login.setTime(time);
                                    login.doLoginSocial();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        if (mAct == null)
                            return;

                        mAct.hideProgressDialog();
                        Common.eventGA("LOGIN_FB", "ERROR", "facebook message : " + message);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Analytics and logging run before the null check, so a cancel is still recorded
                // when the activity is gone.
                Common.eventGA("LOGIN_FB", "ERROR", "login facebook cancel");
                Log.e("ERROR FACEBOOK", "CANCEL");
                if (mAct == null)
                    return;

                mAct.hideProgressDialog();
            }

            @Override
            public void onError(FacebookException error) {
                Common.eventGA("LOGIN_FB", "ERROR", "can't connect to facebook");
                Log.e("ERROR FACEBOOK", "facebook message : " + error.getMessage());
                if (mAct == null)
                    return;

                mAct.hideProgressDialog();
            }
        });

    }


    /**
     * Device quick login sends no username or password. The account is the device id from
     * VegaUtil.getDeviceId, the login type is "device" and the screen is 20, all set inside the
     * time callback.
     */
    private View.OnClickListener mQuickLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            PreferenceUtil.getPassDevice(mAct);

            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin login = new VegaIDSaltLogin(mAct);
                    login.setTypeLogin("device");
                    login.setTime(time);
                    login.setAccount(VegaUtil.getDeviceId(mAct));
                    login.setScreen(20);
                    login.getSalt();
                }
            });

        }
    };

    private TextView.OnEditorActionListener mOnEnter = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Submits on the Search or Done IME action, or on a hardware Enter key-down; a null
            // event only means an IME action was used.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onLogin();
            }
            // Returns true for every action, including ones that did not trigger a login, so the
            // editor never applies its own default handling.
            return true;
        }
    };

    private View.OnClickListener mForgotListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The NHAC service uses its own forgot-password screen; every other service uses the
            // new-flow screen.
            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                mAct.showDetailScreen(new VegaIDFragmentForgotPasswordNhac(), null);
            } else {
                mAct.showDetailScreen(new VegaIDFragmentForgotPasswordNewFlow(), null);
            }

        }
    };
    private View.OnClickListener mGoogleplusListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() == null)
                return;

            Common.eventGA("LOGIN_GG", "START", "");

            /**
             * Truong hop neu getToken dang null thi khoi tao
             */
            if (((VegaIDActivityHome) getActivity()).doGetToken == null) {
                ((VegaIDActivityHome) getActivity()).doGetToken = new GooglePlusGetToken(mAct);
            }
            ((VegaIDActivityHome) getActivity()).doGetToken.getToken(new GetTokenListen() {
                @Override
                public void onGetTokenSuccess(final String token) {
                    if (getActivity() == null)
                        return;

                    // Falls back to a literal message when the fragment is detached, because
                    // getString throws IllegalStateException on an unattached fragment.
                    String message = "Xin vui lòng chờ trong giây lát";
                    if (isAdded())
                        message = getString(R.string.loading_please);
                    mAct.showProgressDialog(message, null);

                    new VegaIDGetInforUserSocialAPI(getActivity()).setToken(token).doRequestToGoogle(new OnRequestSocialListener() {
                        @Override
                        public void onSuccess(final String result) {
                            // The profile JSON supplies the player name and social id; the Google
                            // token and the raw JSON go into the same VegaIDLoginSocial request,
                            // marked as type "8".
                            GoogleObj goObj = new Gson().fromJson(result, GoogleObj.class);
                            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                @Override
                                public void onResult(String time) {
                                    Log.e("LoginDebug", "Xem lai: name:" + goObj.getName() + " social id:" + goObj.getId() + " result:" + result);
                                    VegaIDLoginSocial login = new VegaIDLoginSocial(mAct);
                                    login.setTypeLogin("8");
                                    login.setToken(token);
                                    login.setPlayer(goObj.getName());
                                    login.setSocialId(goObj.getId());
                                    login.setUserInfo(result);
                                    login.setTime(time);
                                    login.doLoginSocial();
                                }
                            });
                        }

                        @Override
                        public void onFailed(String message) {
                            // Hides the dialog opened in onGetTokenSuccess when the profile
                            // request fails, if the activity reference is still set.
                            if (mAct != null) {
                                mAct.hideProgressDialog();
                            }

                        }
                    });
                }

                // This three-argument overload, onGetTokenFail and onCancelGetToken all do
                // nothing, so only the single-token success path starts a login.
                public void onGetTokenSuccess(String token, String id, String name) {
                    return;
                }

                @Override
                public void onGetTokenFail() {
                    return;
                }

                @Override
                public void onCancelGetToken() {
                    return;
                }
            });
        }
    };
    private View.OnClickListener mRegisterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // When isShowRegister is set, the button pops one back-stack entry, if there is one,
            // instead of opening a new screen.
            if (NativeVegaID.getInstance().isShowRegister) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                // The SDK's login listener is told about the register tap before any register
                // screen is shown.
                NativeVegaID.getInstance().mLoginListener.onRegister();
                // NORMAL_REGISTER, like any foreign user, gets the plain register form, or its
                // NHAC variant. Otherwise VEGAGAME gets the game phone-or-email screen, NHAC its
                // own, and everything else the generic phone-or-email screen.
                if (NativeVegaID.getInstance().mTypeFirstRegister == SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER) {
                    if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                        mAct.showDetailScreen(new VegaIDFragmentRegister(), null);
                    } else {
                        mAct.showDetailScreen(new VegaIDRegisterNormalNhacFragment(), null);
                    }
                } else {
                    if (NativeVegaID.getInstance().isForeign) {
                        if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                            mAct.showDetailScreen(new VegaIDFragmentRegister(), null);
                        } else {
                            mAct.showDetailScreen(new VegaIDRegisterNormalNhacFragment(), null);
                        }
                    } else {
                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                            mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailForGame(), null);
                        } else {
                            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                                mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailNhac(), null);
                            } else {
                                mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmail(), null);
                            }
                        }
                    }
                }
            }
        }
    };
    private View.OnClickListener mLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disables the button for 1000 ms to absorb double taps; the null check covers a view
            // released before the delay ends.
            mBtnLogin.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBtnLogin != null)
                        mBtnLogin.setEnabled(true);
                }
            }, 1000);
            onLogin();
        }
    };

    /**
     * Reads both fields inside a try and sends any exception to analytics. The empty checks fire
     * only for non-null values: "  " trims to "", which shows the username toast and refocuses the
     * field.
     */
    private void onLogin() {
        try {
            if (mEtUserName != null) {
                mUser = mEtUserName.getText().toString().trim();
            }
            if (mEtPassword != null) {
                mPass = mEtPassword.getText().toString().trim();
            }
        } catch (Exception e) {
            Common.eventGA("LOGIN", "CONNECTION_ERROR", e.toString());
        }
        if (mUser != null && mUser.isEmpty()) {
            mAct.showToast(getString(R.string.username_empty));
            mEtUserName.requestFocus();
            // The 300 ms delay lets the focus change settle before the soft keyboard is requested;
            // the try covers getActivity() returning null by then.
            mEtUserName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mEtUserName.requestFocusFromTouch();
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(mEtUserName, 0);
                    } catch (Exception e) {
                        Log.e("Error Login", e.toString());
                    }
                }
            }, 300);
        } else if (mPass != null && mPass.isEmpty()) {
            mAct.showToast(getString(R.string.login_error_pass));
            mEtPassword.requestFocus();
            // The password branch mirrors the username branch with the password toast and field,
            // so the username is checked first: both empty shows only the username message.
            mEtPassword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtPassword.requestFocusFromTouch();
                    try {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(mEtPassword, 0);
                    } catch (Exception e) {
                        Log.e("Error Login", e.toString());
                    }
                }
            }, 300);
        } else {
            // Valid input shows progress, saves the username for the next pre-fill and clears the
            // host's isFocusPassword flag before starting the salt request.
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            PreferenceUtil.saveUserLogin(mAct, mUser);
            try {
                ((VegaIDActivityHome) getActivity()).isFocusPassword = false;
            } catch (Exception ex) {

            }
            getSalt1();
            Common.eventGA("LOGIN", "START", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // LoginManager.logOut clears any current Facebook login, so each Facebook attempt on this
        // screen starts a fresh sign-in.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct != null) {
            // The back button is shown only when isShowRegister is set, the same case in which the
            // register button pops back rather than opening a screen.
            if (NativeVegaID.getInstance().isShowRegister) {
                if (mAct != null) mAct.setVisibilityBackButton(View.VISIBLE);
            } else {
                if (mAct != null) mAct.setVisibilityBackButton(View.GONE);
            }
        }
        // Logs out again and re-registers the Facebook callback on every resume.
        LoginManager.getInstance().logOut();
        LoginFacebook();

        // Replaces the host's focus list with username, password and login button, in that order,
        // but only once init has bound all three views.
        if (mRUsername != null && mRPassword != null && mBtnLogin != null) {
            /**
             * đoạn này add các view bắt focus
             */
            ArrayList<View> list = new ArrayList<>();
            list.add(mRUsername);
            list.add(mRPassword);
            list.add(mBtnLogin);

            ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();

            ((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
        }
        if (mImgClearTextUser != null) {
            // The username clear icon starts hidden on every resume.
            mImgClearTextUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while attached, so the cast is safe from a null activity.
        // Passing them to mCallBackManager is what delivers the Facebook button's login result to
        // the callback registered in LoginFacebook.
        if (isAdded()) {
            super.onActivityResult(requestCode, resultCode, data);
            ((VegaIDActivityHome) getActivity()).mCallBackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
