/*
 * Runs the username/password login screen for the music service, with Facebook and Google sign-in,
 * and sends register and forgot-password taps to other screens chosen from flags on the
 * NativeVegaID singleton. A password login goes through onLogin, which checks both fields, saves
 * the username and shows a progress dialog, then getSalt1, which waits for a time value from
 * SDKUtils.setOnTime before handing the account and hashed password to VegaIDSaltLogin. Social
 * logins first obtain a token and then send it, with the time, to VegaIDLoginSocial. The host must
 * be VegaIDActivityHome, whose focus list, Google token helper, Facebook callback manager and
 * isFocusPassword flag this fragment reads and writes, and init must fill the view fields before
 * initViewObject attaches listeners.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDLoginSocial;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentForgotPasswordNewFlow;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentRegister;
import vn.com.mimenix.clipvn.screen.VegaIDRegisterByPhoneOrEmail;
import vn.com.mimenix.clipvn.screen.VegaIDRegisterByPhoneOrEmailForGame;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.vegagoogle.GetTokenListen;
import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

public class VegaIDFragmentLoginNhac extends NativeFragmentBaseCheckNetwork implements ConstantAPI {

    /**
     * Looked up in LoginFacebook rather than init, and its results arrive through the activity's
     * mCallBackManager, which onActivityResult feeds.
     */
    LoginButton mBtnLoginFacebook;
    EditText mEtUserName,mEtPassword;
    TextView mBtnLogin,mBtnRegister,mBtnForgotPassword,mTvLoginFacebook;
    private FrameLayout mBtnFacebook;
    private ImageView mImgClearTextUser,mImgClearTextPass;
    private RelativeLayout mRUsername,mRPassword;
    private LinearLayout mBtnGooglePlus;
    /**
     * Trimmed copies of the two fields taken by each onLogin; the time callback in getSalt1 reads
     * them later, so they hold the last submitted values.
     */
    private String mUser,mPass;
    /**
     * Only shows the progress dialog; the Facebook callback's onCancel and onError are the places
     * in this class that hide it again.
     */
    private View.OnClickListener mOnClickLoginFacebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mAct.showProgressDialog(getString(R.string.loading_please), null);
        }
    };

    /**
     * Picks device login or a plain salt request depending on whether a device password is stored;
     * both branches wait for the time value before building the VegaIDSaltLogin request.
     */
    private View.OnClickListener mQuickLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAct == null || contextFragment == null) return;

            mAct.showProgressDialog(getString(R.string.loading_please), null);
            String pass = PreferenceUtil.getPassDevice(mAct);
            // With a stored device password the request uses login type "device", the device id as
            // account and screen code 20; otherwise it sends screen code 3 with no account set.
            if (!pass.isEmpty()) {
                //quick login
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin vegaSalt = new VegaIDSaltLogin(mAct);
                        vegaSalt.setTypeLogin("device");
                        vegaSalt.setTime(time);
                        vegaSalt.setAccount(VegaUtil.getDeviceId(mAct));
                        vegaSalt.setScreen(20);
                        vegaSalt.getSalt();
                    }
                });


            }



            else {
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin vegaSalt = new VegaIDSaltLogin(mAct);
                        vegaSalt.setScreen(3);
                        vegaSalt.setTime(time);
                        vegaSalt.getSalt();
                    }
                });
            }
        }
    };

    /**
     * Submits on the search or done action or an Enter key-down, but returns true in every case,
     * so the event is always consumed; for example IME_ACTION_NEXT triggers no login yet is still
     * swallowed.
     */
    private TextView.OnEditorActionListener mOnEnter = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int action,
                                      KeyEvent event) {
            if (action == EditorInfo.IME_ACTION_SEARCH
                    || action == EditorInfo.IME_ACTION_DONE
                    || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onLogin();
            }
            return true;
        }
    };
    private View.OnClickListener mForgotListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAct == null || contextFragment == null) return;

            // The music service gets its own forgot-password screen; every other service gets the
            // new-flow screen.
            if(NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC){
                mAct.showDetailScreen(new VegaIDFragmentForgotPasswordNhac(), null);
            }else{
                mAct.showDetailScreen(new VegaIDFragmentForgotPasswordNewFlow(), null);

            }
        }
    };

    private View.OnClickListener mGoogleplusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAct == null || contextFragment == null) return;

            Common.eventGA("LOGIN_GG", "START", "");
            // The Google token helper is created once and kept on the activity, so later fragment
            // instances reuse it; the cast fails if the host is not VegaIDActivityHome.
            if (((VegaIDActivityHome) getActivity()).doGetToken == null) {
                ((VegaIDActivityHome) getActivity()).doGetToken = new GooglePlusGetToken(mAct);
            }
            ((VegaIDActivityHome) getActivity()).doGetToken.getToken(new GetTokenListen() {
                @Override
                public void onGetTokenSuccess(final String token) {
                    // Hard-coded fallback because getString throws when the fragment is no longer
                    // attached, which can happen before the token arrives.
                    String loading = "Xin vui lòng chờ trong giây lát";
                    if (isAdded()) {
                        loading = getString(R.string.loading_please);
                    }
                    mAct.showProgressDialog(loading, null);
                    // Same pattern as the Facebook path: wait for the time value, then send the
                    // Google token with login type "8".
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {

                        @Override
                        public void onResult(String time) {
                            VegaIDLoginSocial loginSocial = new VegaIDLoginSocial(mAct);
                            loginSocial.setTypeLogin("8");
                            loginSocial.setTime(time);
                            loginSocial.setToken(token);
                            loginSocial.doLoginSocial();
                        }
                    });
                }

                @Override
                public void onGetTokenFail() {

                }

                @Override
                public void onCancelGetToken() {

                }

                public void onGetTokenSuccess(String token1, String token2, String token) {

                }
            });
        }
    };

    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAct == null || contextFragment == null) return;

            // When isShowRegister is set, this screen was opened from registration, so the button
            // pops back instead of opening a new screen; with an empty back stack it does nothing.
            if(NativeVegaID.getInstance().isShowRegister){
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            }

            // Decision order: NORMAL_REGISTER picks the generic or music register form; otherwise
            // VEGAGAME gets the game screen, and the rest split between the music and generic
            // phone-or-email screens.
            if (NativeVegaID.getInstance().mTypeFirstRegister == SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER) {
                if(NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC){
                    mAct.showDetailScreen(new VegaIDFragmentRegister(), null);
                }else{
                    mAct.showDetailScreen(new VegaIDRegisterNormalNhacFragment(), null);
                }

            } else {
                //check vegagame or vegaid
                if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                    mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailForGame(), null);
                } else {
                    if(NativeVegaID.getInstance().mServiceOTT ==  ServiceOTT.NHAC){
                        mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailNhac(), null);
                    }else{
                        mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmail(), null);
                    }

                }
            }
        }
    };

    private View.OnClickListener mLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onLogin();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.login_nhac_layout_v2;
    }

    @Override
    protected void initViewObject() {
        // A detached fragment closes the whole host activity rather than building views that would
        // have no context.
        if (!isAdded()) {
            mAct.finish();
            return;
        }

        if (mAct == null)
            return;

        // A NullPointerException from init, for example a missing action bar or view, also
        // finishes the activity; listeners are attached only after init completes.
        try {
            init();
        } catch (NullPointerException e) {
            mAct.finish();
            return;
        }

        mBtnLogin.setOnClickListener(mLoginListener);
        mBtnRegister.setOnClickListener(mRegisterListener);
        mBtnForgotPassword.setOnClickListener(mForgotListener);
        mBtnGooglePlus.setOnClickListener(mGoogleplusListener);
        // The clear-text icons and password state are handled by helpers on the host activity,
        // which receive the field and its icon together.
        mAct.setVisibility(mEtUserName,mImgClearTextUser);
        mAct.setStatusPassword(mEtPassword,mImgClearTextPass);
        mEtPassword.setOnEditorActionListener(mOnEnter);
        mRUsername.setOnClickListener(onFocusEdittext(mEtUserName));
        mRPassword.setOnClickListener(onFocusEdittext(mEtPassword));
        mBtnFacebook.setOnClickListener(mOnClickLoginFacebookListener);
        //Add thêm login facebook
        LoginFacebook();


    }

    public void init() {
        // getSupportActionBar may return null, and the resulting exception is caught by
        // initViewObject.
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mBtnFacebook = (FrameLayout) mRoot.findViewById(R.id.tv_LoginButton);
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mRPassword = (RelativeLayout) mRoot.findViewById(R.id.relative_password);
        mImgClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_text_pass);
        mImgClearTextUser = (ImageView) mRoot.findViewById(R.id.clear_text_user);
        mEtUserName = (EditText) mRoot.findViewById(R.id.et_username);
        mEtPassword = (EditText) mRoot.findViewById(R.id.et_password);
        mBtnLogin = (TextView) mRoot.findViewById(R.id.btn_login);
        mBtnRegister = (TextView) mRoot.findViewById(R.id.btn_register);
        mBtnForgotPassword = (TextView) mRoot.findViewById(R.id.btn_forgot_password);
        mBtnGooglePlus = (LinearLayout) mRoot.findViewById(R.id.tv_loginGooglePlus);
        // The password field keeps the default typeface while the transformation method masks its
        // characters.
        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());

        //add arrayList cho view focus
        ArrayList<View> viewIdFocus = new ArrayList<View>();
        // The activity's focus list is cleared before the new one is set, so views from a previous
        // screen do not stay in the order; onResume repeats this.
        viewIdFocus.add(mRUsername);
        viewIdFocus.add(mRPassword);
        viewIdFocus.add(mBtnLogin);
        ((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome)getActivity()).setViewIdFocus(viewIdFocus);

        // A saved username is filled in and focus moves to the password; the activity's
        // isFocusPassword flag can force the same focus even with no saved name.
        if(!PreferenceUtil.getUsernameLogin(mAct).equals("")){
            mEtUserName.setText(PreferenceUtil.getUsernameLogin(mAct));
            mEtPassword.requestFocus();
        }
        if(((VegaIDActivityHome)getActivity()).isFocusPassword){
            mEtPassword.requestFocus();
        }
    }
    /**
     * Taps on the row around a field focus that field and open the keyboard, so the whole row acts
     * as the input's touch target.
     */
    private View.OnClickListener onFocusEdittext(final EditText et) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                et.requestFocus();
                mAct.showKeyBoard(et);
            }
        };
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.login);
    }
    /**
     * Runs only after onLogin has checked mUser and mPass; the request uses screen code 0 and sets
     * the same trimmed username as both account and username.
     */
    public void getSalt1(){
        SDKUtils.setOnTime(mAct, new OnTimeListener() {

            @Override
            public void onResult(String time) {
                VegaIDSaltLogin vegaSalt = new VegaIDSaltLogin(mAct);
                vegaSalt.setScreen(0);

                vegaSalt.setTime(time);
                vegaSalt.setAccount(mUser);
                vegaSalt.setUsername(mUser);
                // The server never receives the raw password, only VegaUtil.MD5 of the trimmed
                // text.
                vegaSalt.setPass(VegaUtil.MD5(mPass));
                vegaSalt.getSalt();
            }
        });

    }
    /**
     * Each call registers another callback on the button with the activity's callback manager and
     * asks for the public_profile, email and user_friends read permissions.
     */
    public void LoginFacebook(){
        mBtnLoginFacebook = (LoginButton) mRoot.findViewById(R.id.btn_loginFacebook);
        mBtnLoginFacebook.setFragment(this);
        mBtnLoginFacebook.setReadPermissions(Arrays.asList("public_profile","email","user_friends"));
        mBtnLoginFacebook.registerCallback(((VegaIDActivityHome) getActivity()).mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                // After Facebook succeeds, the access token string is sent to VegaIDLoginSocial
                // with login type "4" once the time value arrives.
                Common.eventGA("LOGIN_FB", "START", "");
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String time) {
                        VegaIDLoginSocial loginSocial = new VegaIDLoginSocial(mAct);
                        loginSocial.setTypeLogin("4");
                        loginSocial.setTime(time);
                        loginSocial.setToken(loginResult.getAccessToken().getToken());
                        loginSocial.doLoginSocial();
                    }
                });
            }
            @Override
            public void onCancel() {
                Common.eventGA("LOGIN_FB", "ERROR", "login facebook cancel");
                mAct.hideProgressDialog();
            }

            @Override
            public void onError(FacebookException exception) {
                Common.eventGA("LOGIN_FB", "ERROR", "can't connect to facebook");
                mAct.hideProgressDialog();
            }
        });
    }
    /**
     * Checks the username before the password, so "  " in the user field trims to empty and shows
     * the username toast even if the password is empty too.
     */
    private void onLogin() {
        if (mAct == null || contextFragment == null) return;

        try {
            mUser = mEtUserName.getText().toString().trim();
            mPass = mEtPassword.getText().toString().trim();
        } catch (Exception e2) {
            Common.eventGA("LOGIN", "CONNECTION_ERROR", e2.toString());
        }

        if (mUser.isEmpty()) {
            showToast(getString(R.string.username_empty));
            mEtUserName.requestFocus();
            // The 300 ms delay retries focus from touch and opens the keyboard; the runnable
            // checks getActivity because the fragment may detach during the wait.
            mEtUserName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtUserName.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtUserName, 0);
                }
            }, 300);
            return;
        } else if (mPass.isEmpty()) {
            showToast(getString(R.string.login_error_pass));
            mEtPassword.requestFocus();
            mEtPassword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtPassword.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtPassword, 0);
                }
            }, 300);
            return;
        }
        // The username is saved before the server replies, so it is filled in next time even if
        // this login fails; isFocusPassword is cleared so a later visit does not force password
        // focus.
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        PreferenceUtil.saveUserLogin(mAct,mUser);
        ((VegaIDActivityHome)getActivity()).isFocusPassword = false;
        getSalt1();
        Common.eventGA("LOGIN", "START", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logging out of Facebook on every start and resume makes each Facebook login begin
        // without a cached session.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct == null || contextFragment == null) return;

        // The back button is shown only when isShowRegister marks that the user came from
        // registration.
        if(NativeVegaID.getInstance().isShowRegister){
            if(mAct != null){
                mAct.setVisibilityBackButton(View.VISIBLE);
            }

        }else{
            if(mAct != null){
                mAct.setVisibilityBackButton(View.GONE);
            }
        }
        LoginManager.getInstance().logOut();
        //Add thêm login facebook
        LoginFacebook();

        // The views are null if init never ran or threw, so the focus list is rebuilt only when
        // all three exist.
        if(mRUsername != null && mRPassword != null && mBtnLogin != null ){
            //add arrayList cho view focus
            ArrayList<View> viewIdFocus = new ArrayList<View>();
            viewIdFocus.add(mRUsername);
            viewIdFocus.add(mRPassword);
            viewIdFocus.add(mBtnLogin);
            ((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
            ((VegaIDActivityHome)getActivity()).setViewIdFocus(viewIdFocus);
        }
        // The username clear icon starts hidden on each resume.
        if(mImgClearTextUser!=null){
            mImgClearTextUser.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the activity's Facebook callback manager so the callbacks from
        // LoginFacebook fire; when detached it returns before even calling super.
        if (mAct == null || contextFragment == null) return;

        super.onActivityResult(requestCode, resultCode, data);
        ((VegaIDActivityHome)getActivity()).mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLogoScreen() {
        return 0;
    }

    @Override
    protected String setTagAddRequestUtil() {
        return "authorize/salt";
    }

}
