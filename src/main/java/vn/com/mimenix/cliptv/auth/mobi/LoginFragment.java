/*
 * Runs the login screen inside AuthActivity and leads every sign-in route into one shared
 * completion step. Routes are a typed phone number, Facebook, Google, carrier single sign-on
 * through LoginSSOActivity, and biometric re-login with a stored phone and password. A phone
 * number is checked against the account service and sent to the password-entry or
 * password-creation screen; trial mode first asks the backend about a trial subscription. Every
 * other route ends in loginSuccess, which stores the account, posts the app login request and then
 * opens the home or kick-device screen. Each route except Google first requires the terms
 * checkbox; initView must run init before listener, and onResume re-registers the Facebook and
 * focus state on each visit.
 */
package vn.com.mimenix.cliptv.auth.mobi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.WebviewActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetService;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetUtils;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.auth.CreatePasswordFragment;
import vn.com.mimenix.cliptv.auth.InputPasswordFragment;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kicklogin.KickLoginActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.GoogleAccount;
import vn.com.mimenix.cliptv.model.SsoTokenRequest;
import vn.com.mimenix.cliptv.model.SsoTokenResponse;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKOnCheckPhoneExistInVegaIDListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.api.VegaIDGetInforUserSocialAPI;
import vn.com.mimenix.clipvn.api.general.LoginSocialType;
import vn.com.mimenix.clipvn.api.login.SDKLoginSocialAPI;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.OnRequestSocialListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

/**
 * Also receives the activity's biometric results through onSuccess and onError, which AuthActivity
 * calls when startBiometric is used on devices older than API 28.
 */
public class LoginFragment extends BaseFragment implements AuthActivity.BiometricChange{
    private static final String TAG = "LoginFragment";
    /**
     * Looked up by hand in init rather than bound, so init has to run before listener, which
     * attaches the watchers to it.
     */
    private EditText etPhone;
    @BindView(R.id.fbLogin)
    LoginButton fbLogin;

    @BindView(R.id.btnContinue)
    ImageView btnContinue;

    @BindView(R.id.ivFacebook)
    View ivFacebook;

    @BindView(R.id.ivGoogle)
    View ivGoogle;

    @BindView(R.id.textView)
    TextView link;

    @BindView(R.id.btn_mbf)
    LinearLayout btn_mbf;
    @BindView(R.id.textView2)
    TextView tvPhoneHide;
    @BindView(R.id.btn_biometric)
    ImageView btnBiometric;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.input)
    LinearLayout input;

    /**
     * Filled only by isValidate, holding the trimmed text of etPhone; it feeds the existence and
     * trial checks, the password screens and the login log lines, and stays null if no validation
     * has run, as on the social and SSO routes.
     */
    private String phone;

    private BiometricPrompt.PromptInfo promptInfo;

    // Facebook Public Profile & Email
    private static final String PUBLIC_PROFILE = "public_profile";
    private CallbackManager mCallbackManager;
    private static final String EMAIL = "email";
    /**
     * Comes from the BUNDLE_LOGIN_IS_TRIAL argument; when true, Continue runs checkPhone first and
     * the biometric button is hidden.
     */
    private boolean isTrial = false;

    @BindView(R.id.textView1)
    TextView tvSlogan;
    @BindView(R.id.btn_clear_text_phone)
    ImageView btnClearPhone;

    private GoogleSignInClient mGoogleSignInClient;
    private static final int RC_SIGN_IN = 9001;
    /**
     * Registered in init; its result callback parses the Google account from the returned intent.
     */
    private ActivityResultLauncher<Intent> signInLauncher;

    private Executor executor;

    /**
     * Used only by the two SSO calls, getTokenSSO and getInfoSSO.
     */
    private ApiQnetService mServices;

    @Override
    protected int getLayoutId() {
        // Both layouts are bound by the same @BindView ids, so each must contain every bound view.
        if(ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_login_tablet;
        }else{
            return R.layout.fragment_login;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mServices = ApiQnetUtils.getAPIService();
        // Clears the SSO flag on each entry; only a successful getInfoSSO sets it back to true.
        PreferenceUtil.setLoginSSO(getActivity(),false);
        ClipApplication.getPackagePaymentSuccess = false;
        if(getArguments() != null){
            isTrial = getArguments().getBoolean("BUNDLE_LOGIN_IS_TRIAL");
        }
        // The order matters: init finds etPhone and creates the Facebook callback manager that
        // listener and onResume rely on.
        setupToolbar();
        init();
        listener();
        setTextPolicy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupToolbar(){
        ((AuthActivity)getActivity()).setVisibilityLogo(false);
        ((AuthActivity)getActivity()).setVisibilityBack(true);
        ((AuthActivity)getActivity()).setVisibilityClose(false);
        ((AuthActivity)getActivity()).setIconBack(R.drawable.ic_back_slight);

    }

    private void listener(){
        // Registers this fragment so AuthActivity can report the results of its own biometric
        // flow.
        if(getActivity() != null) {
            ((AuthActivity) getActivity()).setBiometricChange(this);
        }
        btnContinue.setOnClickListener(mOnLoginListener);
        etPhone.setOnEditorActionListener(onEnterListener);
        etPhone.addTextChangedListener(mOnTextChange);
        etPhone.requestFocus();
        Utils.showSoftKeyboard(getActivity(),etPhone);
        checkbox.setOnClickListener(view -> {
            // Continue is enabled only when the terms box is checked and the field has at least 10
            // characters; the text watcher and onResume apply the same rule, so the three must be
            // changed together.
            if(checkbox.isChecked() && etPhone.getText().length()>=10){
                btnContinue.setEnabled(true);
            }else{
                btnContinue.setEnabled(false);
            }
        });

        btn_mbf.setOnClickListener(view -> {
            if(!checkbox.isChecked()){
                showToastMessage("Vui lòng xem, hiểu và đồng ý với Điều khoản sử dụng và Chính sách bảo mật của dịch vụ ClipTV");
                return;
            }
            // Clearing isBiometric keeps a later biometric error from AuthActivity from showing a
            // toast during the SSO route.
            isBiometric = false;
            // Request code 500 is matched in onActivityResult, which reads the authorization
            // "code" extra from a RESULT_OK reply.
            startActivityForResult(new Intent(getActivity(), LoginSSOActivity.class), 500);
        });
        btnBiometric.setOnClickListener(view -> {
            if(!checkbox.isChecked()){
                showToastMessage("Vui lòng xem, hiểu và đồng ý với Điều khoản sử dụng và Chính sách bảo mật của dịch vụ ClipTV");
                return;
            }
            // KEY_BIOMETRIC marks that biometric login was turned on in settings; without it the
            // user only gets an explanatory dialog.
            if(SharedPrefsUtils.getBooleanPreference(getActivity(),"KEY_BIOMETRIC", false)){
                // Missing fingerprints only produce a warning toast; the flow still goes on to the
                // prompt.
                if (!Utils.checkFingerprint(getActivity())) {
                    showToastMessage("Vui lòng cài đặt dấu vân tay");
                }
                isBiometric = true;
                // On API 28 and later this fragment shows its own BiometricPrompt; older devices
                // hand over to AuthActivity, whose result comes back through onSuccess or onError.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
                    authenticateFingerprint();
                }else{
                    if(getActivity() !=null) ((AuthActivity) getActivity()).startBiometric();
                }
            }else{
                // Borderless dialog with a transparent background and a wrap-content size, so only
                // the layout's own card is visible.
                Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.dialog_biometric);
                TextView tv = dialog.findViewById(R.id.description);
                tv.setText("Bạn chưa cài đặt xác thực bằng sinh trắc học. Vui lòng vào phần cài đặt để bật tính năng này.");
                TextView img_close = dialog.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Asks the SDK whether the validated phone already has an account; the caller has already
     * shown the loading view, and both callbacks hide it.
     */
    private void checkPhoneExistRequest() {
        SDKHelper.checkPhoneExistInVegaID(getActivity(), phone, new SDKOnCheckPhoneExistInVegaIDListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                e.printStackTrace();
                String msg = ClipApplication.getInstance().getString(R.string.retry_login_text);
                popupMessage(msg);
            }

            @Override
            public void onSuccess(boolean isExist, String account_id, String account_name) {
                hideLoading();
                SDKAccountObject accountExist = new SDKAccountObject();
                accountExist.mAccountId = account_id;
                accountExist.mName = account_name;
                directFromResultCheckPhoneExist(isExist,accountExist);
            }
        });
    }

    /**
     * Passes the phone under "phone number" and the found account under "ACCOUNT_EXIST" to the
     * password-entry screen.
     */
    private void gotoInputPassword(SDKAccountObject account){
        Bundle bundle=new Bundle();
        bundle.putString("phone number",phone);
        bundle.putSerializable("ACCOUNT_EXIST",account);
        ((AuthActivity)getActivity()).showScreen(new InputPasswordFragment(), bundle);
    }

    private void gotoCreatePassword(){
        Bundle bundle=new Bundle();
        bundle.putString("phone number",phone);
        // IS_EXIST_IN_SYSTEM false tells the creation screen that the number has no account yet.
        bundle.putBoolean("IS_EXIST_IN_SYSTEM",false);
        ((AuthActivity)getActivity()).showScreen(new CreatePasswordFragment(), bundle);
    }

    private void directFromResultCheckPhoneExist(boolean isExist,SDKAccountObject accountExist){
        if(isExist){
            gotoInputPassword(accountExist);
        }else{
            gotoCreatePassword();
        }
    }

    /**
     * Restores the top margin that showErrorMessage sets to zero, so the error line and the margin
     * take turns in the same space.
     */
    private void hideErrorMessage(){
        tvError.setText("");
        tvError.setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) input.getLayoutParams()).topMargin = (int) getResources().getDimension(R.dimen.margin_normal);
    }

    /**
     * Each call schedules its own hide after 2000 ms, so two errors shown in quick succession are
     * both cleared by the first timer to fire.
     */
    private void showErrorMessage(String msg){
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(msg);
        ((ViewGroup.MarginLayoutParams) input.getLayoutParams()).topMargin = 0;
        handlerMessage.postDelayed(runnableMessage, 2000);
    }

    /**
     * Created with the thread that builds the fragment, so the hide runs on the UI thread.
     */
    private Handler handlerMessage = new Handler();
    private Runnable runnableMessage = new Runnable() {
        @Override
        public void run() {
            // The null check covers the timer firing after the bound views are gone.
            if(tvError!=null) hideErrorMessage();
        }
    };


    @Override
    public void onDestroy() {
        try {
            // Drops any pending hide, so it cannot run against a destroyed fragment.
            handlerMessage.removeCallbacks(runnableMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Stores the trimmed text in phone as a side effect, then rejects an empty value or a length
     * outside 9 to 13; for example "0912345678" (10) passes and "12345678" (8) fails with the
     * length message.
     */
    private boolean isValidate(){
        phone = etPhone.getText().toString().trim();

        if(phone.isEmpty()){
            showErrorMessage(getActivity().getResources().getString(R.string.phone_empty));
            return false;
        }

        if(phone.length() >13 || phone.length() <9 ){
            showErrorMessage(getActivity().getResources().getString(R.string.phone_length));
            return false;
        }

        return true;
    }

    /**
     * Opens a store page through the market scheme and falls back to the web store address when no
     * app can handle that scheme.
     */
    private View.OnClickListener mOnGoApp1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="   + getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.url_cliptv))));
            }
        }
    };

    private View.OnClickListener mOnGoApp2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.url_nhacvn))));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.url_nhacvn))));
            }
        }
    };

    private View.OnClickListener mOnGoApp3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.url_waka))));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.url_waka))));
            }
        }
    };

    /**
     * Typing the first digit as anything other than 0 rewrites the field with a leading 0; for
     * example, typing "9" becomes "09" with the cursor at 2. The nested setText calls this method
     * again with length 2, so the rewrite does not repeat.
     */
    private TextWatcher mOnTextChange = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Skips the work when the fragment is detached, because the body touches views and the
            // activity.
            if(!isAdded()) return;
            if(charSequence.length()==1 && charSequence.charAt(0) != '0') {
                etPhone.clearFocus();
                etPhone.requestFocus();
                Utils.showSoftKeyboard(getActivity(),etPhone);
                etPhone.setText("0" + charSequence);
                etPhone.setSelection(charSequence.length() + 1);
            }

            if(charSequence.length()<10){
                btnContinue.setEnabled(false);
            }else{
                if(charSequence.length()>=10){
                    if(checkbox.isChecked()){
                        btnContinue.setEnabled(true);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button shows only while the field has text.
            if(etPhone.getText().length()>0)
                btnClearPhone.setVisibility(View.VISIBLE);
            else
                btnClearPhone.setVisibility(View.GONE);
        }
    };

    private TextView.OnEditorActionListener onEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard Search or Done action, or a hardware Enter key press, acts like a tap
            // on Continue; returning true marks every editor action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                btnContinue.performClick();
            }
            return true;
        }
    };

    /**
     * Set to true only by the biometric button and cleared by the phone and SSO routes; onError
     * reads it to decide whether to show a failure toast.
     */
    private boolean isBiometric = false;
    private View.OnClickListener mOnLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Prevent repeated clicks
            btnContinue.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnContinue.setEnabled(true);
                }
            }, 2000);

            // While isLoginPhoneNumber is set, taps are ignored; the trial response and a failed
            // validation both clear it.
            if (isLoginPhoneNumber) {
                return;
            }

            if (isValidate()) {
                isBiometric = false;
                showLoading();

                // Trial mode checks the trial subscription before the existence check; otherwise a
                // login-start event is logged and the existence check runs directly.
                if (isTrial) {
                    checkPhone();
                } else {
                    InsiderLogEventUtils.logEventLoginStart();
                    checkPhoneExistRequest();
                }
            }else{
                isLoginPhoneNumber = false;
            }
        }
    };

    boolean isLoginPhoneNumber = false;

    /**
     * Posts the phone as "mobile" to the trial check. Code 0 and any other code except 200
     * continue to the existence check. Code 200 stops the spinner and shows the trial dialog. A
     * network error also continues, and a null response does neither, so the loading view stays
     * up.
     */
    private void checkPhone() {

        InsiderLogEventUtils.logEventRegisterStart();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.AUTHEN_CHECK_TRAIL_SUBSCRIBE)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        checkPhoneExistRequest();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        isLoginPhoneNumber = false;
                        if (response != null) {
                            if (response.getCode() == 0) {
                                hideErrorMessage();
                                checkPhoneExistRequest();
                            } else if (response.getCode() == 200) {

                                hideLoading();
                                showDialogTrial(response.getMessage());
                            } else {
                                checkPhoneExistRequest();

                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Full-screen dialog that cannot be cancelled by Back or an outside touch, so one of its two
     * buttons must close it; Accept continues to the existence check and Cancel leaves the user on
     * the form.
     */
    private void showDialogTrial(String msg) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if(ClipApplication.getInstance().isTablet()){
            dialog.setContentView(R.layout.dialog_login_trial_tablet);
        }else {
            dialog.setContentView(R.layout.dialog_login_trial);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_message = (TextView) dialog.findViewById(R.id.message);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_close_dialog);
        TextView tv_accept = (TextView) dialog.findViewById(R.id.btn_accept_dialog);
        if (msg != null && msg.length() > 0) {
            // Turns the two-character sequence backslash-n in the server text into real line
            // breaks; for example "A\nB" shows on two lines.
            tv_message.setText(msg.replace("\\n", "\n"));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkPhoneExistRequest();
            }
        });
        dialog.show();
    }

    private void init() {
        // Created here because onActivityResult forwards results to it and doFaceLoginSocial
        // registers the button callback on it.
        mCallbackManager = CallbackManager.Factory.create();
        etPhone = (EditText) root.findViewById(R.id.et_input_phone);

        Typeface typeFaceProxima = Typeface.createFromAsset(getContext().getAssets(), "fonts/UTM_Libel_KT.ttf");
        tvSlogan.setTypeface(typeFaceProxima);

        initEtFocus();
        // Outside trial mode the field is pre-filled with the last saved KEY_PHONE; this runs the
        // text watcher, which sets Continue and the clear button.
        if(isTrial){
            tvPhoneHide.setText(getString(R.string.text_number_phone));
            btnBiometric.setVisibility(View.GONE);
        }else{
            tvPhoneHide.setText(getString(R.string.text_number_phone_login));
            etPhone.setText(SharedPrefsUtils.getStringPreference(getContext(),"KEY_PHONE"));
        }

        // cap nhat quang cao
        SharedPrefsUtils.setIntegerPreference(getActivity(), "AdsDisplayCount", 0);
        SharedPrefsUtils.setLongPreference(getActivity(), "AdsLastDisplayTime", 0);
        // The visible Facebook icon only forwards a click to the hidden SDK LoginButton after the
        // terms check.
        ivFacebook.setOnClickListener(view -> {
            if(!checkbox.isChecked()){
                showToastMessage("Vui lòng xem, hiểu và đồng ý với Điều khoản sử dụng và Chính sách bảo mật của dịch vụ ClipTV");
                return;
            }
            fbLogin.performClick();
        });
        
        // Requests email, a server auth code and an ID token for the same web client id;
        // doGoogleLoginApp stops when the ID token is missing.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Log.w("123123123", "signInResult: code=" + result.getResultCode());
                    // Only RESULT_OK is parsed; a cancelled or failed chooser is dropped without a
                    // message.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        handleSignInResult(task);
                    }
                }
        );

        ivGoogle.setOnClickListener(view -> signIn());
        // The Google entry point is hidden, so signIn is reachable only through this listener if
        // the view is shown again.
        ivGoogle.setVisibility(View.GONE);

    }
    //================================== Facebook Login=====================================
    private void doFaceLoginSocial() {
        fbLogin.setFragment(this);
        fbLogin.setPermissions(Arrays.asList(PUBLIC_PROFILE, EMAIL));
        fbLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the access token is kept; doFaceLoginApp uses it both to fetch the profile
                // and to sign in.
                String mToken = loginResult.getAccessToken().getToken();
                doFaceLoginApp(mToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });

    }

    /**
     * Clears the Facebook session on each resume, so the button always starts a new login.
     */
    private void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Two steps: fetch the Facebook profile with the token, then sign in to the account service
     * with the token and that profile; an empty profile or a fetch failure ends the flow without
     * any message.
     */
    private void doFaceLoginApp(final String token) {
        if (getActivity() == null) return;
        new VegaIDGetInforUserSocialAPI(getActivity()).setToken(token).doRequestToFacebook(new OnRequestSocialListener() {
            @Override
            public void onSuccess(String userInfor) {
                // Each callback checks isAdded because the reply can arrive after the fragment has
                // left the screen.
                if (!isAdded()) return;
                if (userInfor == null || userInfor.isEmpty()) return;
                if (getContext() == null) return;
                new SDKLoginSocialAPI(getContext())
                        .setSocialToken(token)
                        .setLoginType(LoginSocialType.FACEBOOK)
                        .setUserInfor(userInfor)
                        .doLoginSocial(new OnCallbackAPIListener() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(VegaIDAccountObject accountIDObject) {
                                if (!isAdded()) return;
                                hideLoading();
                                // The app's requests send the token kept here (as the carrier sign-on keeps its own)
                                PreferenceUtil.saveAccessToken(getActivity(), accountIDObject.mAccess_Token);
                                // Error code 0 with an empty message sends the converted account
                                // down the success branch of loginSuccess.
                                loginSuccess(0, "", convertVegaIDAccountToSDKAccount(accountIDObject));
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (!isAdded()) return;
                                hideLoading();
                            }
                        });
            }

            @Override
            public void onFailed(String errorMessage) {
                if (!isAdded()) return;
                if(errorMessage != null && !errorMessage.isEmpty() ){

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null) return;
        // Results for RC_SIGN_IN are parsed here, while signIn delivers its results through
        // signInLauncher.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // Code for Facebook login button.
        if (mCallbackManager != null) {
            // Every result is forwarded to the Facebook callback manager, which acts only on its
            // own request codes.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Code 500 with RESULT_OK is the SSO reply; its "code" extra starts the token exchange.
        if(requestCode == 500 && resultCode == Activity.RESULT_OK){
            getTokenSSO(data.getStringExtra("code"));
        }

    }

    private void signIn() {
        // Signing out first clears the remembered Google account, so the intent offers an account
        // choice again.
        mGoogleSignInClient.signOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        signInLauncher.launch(signInIntent);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed sign-in; the catch shows a toast and
            // reports a null account to updateUI.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Log.w("123123123", "signInResult:failed code=" + e.getStatusCode());

            // Xử lý cụ thể cho một số lỗi phổ biến
            if (e.getStatusCode() == CommonStatusCodes.DEVELOPER_ERROR) {
                Toast.makeText(getActivity(), "Application misconfigured (Error 10). Please check your configuration.", Toast.LENGTH_LONG).show();
                Log.e("123123123", "Error 10: Application misconfigured. Check Web Client ID, SHA-1, package name.");
            } else {
                Toast.makeText(getActivity(), "Sign-in failed. Error: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
            }

            updateUI(null);
        }
    }

    private void updateUI(GoogleSignInAccount account) {
        if (account != null) {
            doGoogleLoginApp(account);
        } else {
            Log.d("123123123", "Not signed in");
        }
    }

    /**
     * Builds a profile object from the Google account, with email verified fixed to true and
     * locale fixed to "en", and signs in with the ID token as the social token; it returns early
     * when there is no ID token.
     */
    private void doGoogleLoginApp(GoogleSignInAccount account){
        Log.e("123123123", "doGoogleLoginApp");
        if(account.getIdToken() == null){
            Log.e("123123123","token null");
            return;
        }

        GoogleAccount acc = new GoogleAccount();
        acc.setEmail(account.getEmail());
        acc.setFamilyName(account.getFamilyName());
        acc.setGivenName(account.getGivenName());
        acc.setName(account.getDisplayName());
        acc.setPicture(account.getPhotoUrl().toString());
        acc.setEmailVerified(true);
        acc.setSub(account.getId());
        acc.setLocale("en");
        acc.setHd("");


        if (getActivity() == null) return;

        // Unlike the Facebook route, this success branch does not save the access token through
        // PreferenceUtil before calling loginSuccess.
        new SDKLoginSocialAPI(getContext())
                .setSocialToken(account.getIdToken())
                .setLoginType(LoginSocialType.GOOGLE)
                .setUserInfor(new Gson().toJson(acc))
                .doLoginSocial(new OnCallbackAPIListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(VegaIDAccountObject accountIDObject) {
                        if (!isAdded()) return;
                        hideLoading();
                        loginSuccess(0, "", convertVegaIDAccountToSDKAccount(accountIDObject));
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (!isAdded()) return;
                        // Failures show the code and message from the server, joined by " - ".
                        showToastMessage(code+" - " + message);
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the profile as JSON with snake_case keys; any exception is swallowed, so the result
     * may hold only the keys added before the failure.
     */
    private String convertUser(GoogleSignInAccount account){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",account.getId());
            jsonObject.put("email",account.getEmail());
            jsonObject.put("name",account.getDisplayName());
            jsonObject.put("given_name",account.getGivenName());
            jsonObject.put("family_name",account.getFamilyName());
            jsonObject.put("picture",account.getPhotoUrl());
            jsonObject.put("hd","");
            jsonObject.put("verified_email","");
            jsonObject.put("locale","");

        } catch (Throwable tx) {

        }
        return jsonObject.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) return;
        ((AuthActivity) getActivity()).setVisibilityTitle(View.GONE);
        initEtFocus();
        setupToolbar();

        // Recomputes Continue with the same rule as the checkbox and text watcher, since the field
        // may have changed while the screen was away.
        if (etPhone.getText().toString().trim().length() >= 10 && checkbox.isChecked()) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }

        ((AuthActivity) getActivity()).setOnClickBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAdded()) return;
                if (ClipApplication.isStatus) {
                    Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
        hideErrorMessage();
        // The Facebook logout and the callback registration run in this order on each resume, and
        // Google is signed out too, so no earlier social session is reused.
        logout();
        doFaceLoginSocial();
        if(mGoogleSignInClient != null){
            mGoogleSignInClient.signOut();
        }
    }


    @Override
    protected boolean isListenOnSleep(){return true;}

    /**
     * Replaces the activity's focus list with the phone field and Continue, clearing any list left
     * by an earlier screen.
     */
    private void initEtFocus() {
        ArrayList<View> arrViewIdFocus = new ArrayList<>();
        arrViewIdFocus.add(etPhone);
        arrViewIdFocus.add(btnContinue);
        ((AuthActivity)getActivity()).clearArrViewIdFocus();
        ((AuthActivity)getActivity()).setViewIdFocus(arrViewIdFocus);
    }

    @OnClick(R.id.btn_clear_text_phone)
    public void onClickClearTextPhone(){
        // Emptying the field also runs the watcher, which disables Continue and hides the clear
        // button.
        etPhone.setText("");
        etPhone.requestFocus();
        Utils.showSoftKeyboard(getActivity(),etPhone);
    }

    @Override
    public void handleEvent(Object eventBus) {
        super.handleEvent(eventBus);
        // After a popup is dismissed, focus and the keyboard return to the phone field.
        if (eventBus instanceof PopupEvent && ((PopupEvent) eventBus).getType() == PopupEvent.Type.POPUP_DISMISS) {
            doFocusInputPhone();
        }
    }

    private void doFocusInputPhone() {
        // The 250 ms delay lets the dialog finish closing before the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etPhone == null) {
                    return;
                }
                etPhone.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etPhone);
            }
        }, 250);
    }


    /**
     * Re-logs in with the KEY_PHONE and account_password values saved in preferences, using the
     * same SDK password login; the result goes through loginSuccess.
     */
    private void loginByBiometric(){
        SDKHelper.doLoginClipWithPassword(getActivity(),
                SharedPrefsUtils.getStringPreference(getContext(), "KEY_PHONE"),
                SharedPrefsUtils.getStringPreference(getContext(), "account_password"), new SDKOnResultRequestListener<SDKAccountObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        String msg = ClipApplication.getInstance().getString(R.string.login_fail);
                        popupMessage(msg);
                    }

                    @Override
                    public void onSuccess(int errorCode, String message, SDKAccountObject sdkAccount) {
                        loginSuccess(errorCode, message, sdkAccount);
                    }
                });
    }

    /**
     * Error code 0 means the identity step succeeded. The account is saved as "vega_user", kept in
     * ClipApplication, run through the IAP check and then posted to the app login request. Any
     * other code re-enables Continue and shows the message.
     */
    private void loginSuccess(int errorCode, String message, SDKAccountObject sdkAccount){
        if (errorCode == 0) {
            SharedPrefsUtils.setIntegerPreference(getActivity(),"USE_3G", 0);
            Gson gson = new Gson();
            String json = gson.toJson(sdkAccount);
            // This first save has no app token; a successful login response saves the account
            // again with the token added.
            SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", json);
            ClipApplication.accountSDK = sdkAccount;
            vn.com.mimenix.clipvn.home.SDKHelper.checkGoogleIAP(getActivity());
            Utils.convertAccount(sdkAccount);

            String deviceId = Utils.getDeviceId(getActivity());
            // The request body comes from params with the device id; container(this) ties the
            // request to this fragment.
            ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                    .params(params(sdkAccount,deviceId))
                    .type(RequestType.POST)
                    .dataType(new TypeToken<VegaObject<Account>>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                        @Override
                        public void onError(Throwable t) {
                            hideLoading();
                            t.printStackTrace();
                            if (isAdded()) {
                                popupMessage(getResources().getString(R.string.check_your_otp));
                                hideLoading();
                            }
                            // A network failure marks the Insider user as logged out and sends an
                            // after-API analytics event with code -404 and the error text.
                            Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                            SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                            if (accountSDK != null) {
                                String contentLog = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - (-404) - " + t.getMessage();
                                GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, contentLog);
                            }
                        }

                        @Override
                        public void onStart() {
                            SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                            if (accountSDK != null) {
                                String contentLog = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext());
                                GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_BEFORE_API, contentLog);
                            }
                        }

                        @Override
                        public void onFinish(VegaObject<Account> response) {
                            // A non-zero response code shows the server message and sets
                            // login_status false; the code-0 branch below handles success.
                            if (response != null && response.getCode() != 0) {
                                String contentLog = phone + " - " + NetworkUtil.getNetworkClass(getContext()) + " - " + sdkAccount.mAccountId + " - " + response.getCode() + " - " + response.getMessage();
                                GASend.send(getContext(), "ĐĂNG NHẬP", "ĐĂNG NHẬP CLIP - SAU KHI GỌI API", contentLog);
                                popupMessage(response.getMessage());
                                Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);

                            }

                            if (response != null && response.getCode() == 0) {
                                InsiderIdentifiers identifiers = new InsiderIdentifiers();
                                // Identifies the Insider user by the phone and account id from the
                                // response and records a login-success event.
                                identifiers.addPhoneNumber(response.getData().getPhone());
                                identifiers.addUserID(response.getData().getAccountId());
                                Insider.Instance.getCurrentUser().login(identifiers);
                                InsiderLogEventUtils.logEventLoginSuccess();
                                Insider.Instance.getCurrentUser().setCustomAttributeWithString("user_name", response.getData().getAccount_name());
                                Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);
                                String contentLog = phone + " - " + NetworkUtil.getNetworkClass(getContext()) + " - " + sdkAccount.mAccountId + " - " + response.getCode() + " - " + response.getMessage();

                                GASend.send(getContext(), "ĐĂNG NHẬP", "ĐĂNG NHẬP CLIP - SAU KHI GỌI API", contentLog);

                                // Stores the app token from the response on the account before
                                // saving it again, so "vega_user" and ClipApplication hold the
                                // token.
                                sdkAccount.token = response.getData().getCltvatk();
                                Gson gson = new Gson();
                                String json = gson.toJson(sdkAccount);
                                SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", json);
                                ClipApplication.accountSDK = sdkAccount;
                                ClipApplication.account = response.getData();
                                Utils.convertAccount(sdkAccount);
                                String reg = GcmSharePreferenUtil.getRegistrationId(getContext());
                                // Push registration is checked only when a registration id is
                                // saved; an empty id skips the step.
                                if (!reg.isEmpty()) {
                                    checkIdSameInBackend(reg);
                                }
                                // A K+ kickoff flag of 1 has priority, then a Qnet kickoff flag of
                                // 1; either one opens the kick-device screen instead of the home
                                // screen.
                                if (response.getData().getKplusPackage() != null && response.getData().getKplusPackage().getKickoffDevice() == 1) {
                                    popupKickDevice(response.getData().getKplusPackage().getKickoffMessage());
                                } else
                                if (response.getData().getQnetPackage() != null && response.getData().getQnetPackage().getKickoffDevice() == 1) {
                                    popupKickDevice(response.getData().getQnetPackage().getKickoffMessage());
                                } else {
                                    gotoHomeActivity();
                                }
                                // The loading view stays for 500 ms after navigation starts.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                }, 500);
                            } else {
                                hideLoading();
                            }
                            // Both outcomes send an after-API analytics event when a saved account
                            // and a response exist.
                            SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                            if (accountSDK != null && response != null) {
                                String contentLog = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - " + response.getCode() + " - " + response.getMessage();
                                GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, contentLog);
                            }
                        }
                    }).container(this).doRequest();

        } else {// Đăng nhập vào Clip that bai
            if (btnContinue != null) btnContinue.setEnabled(true);
            hideLoading();
            popupMessage(message);
        }
    }


    /**
     * Check id device push firebase ve backend qnet neu backend qnet sai id thi dang ky lai id chinh xac voi backend
     */
    private void checkIdSameInBackend(String reg) {
        // Sends the check request and calls sendRegistrationToServer on any non-null response,
        // whatever its code; it stops when no app account is set.
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", reg);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHECK_PUSH_NITIFYCATION_REQUEST)
                .params(params).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        hideLoading();
                        if (response != null) {
                            sendRegistrationToServer(reg);
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Registers the push id with the same device, OS, push type and member fields as the check;
     * the result only hides the loading view.
     */
    private void sendRegistrationToServer(String token) {
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", token);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.REGISTER_PUSH_NOTIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        hideLoading();
                    }
                }).container(this).doRequest();
    }
    private void popupKickDevice(String message) {
        Intent intent = new Intent(getContext(), KickLoginActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 200 is not matched in onActivityResult here; SINGLE_TOP reuses an instance
        // already at the top of the task.
        startActivityForResult(intent, 200);
    }
    private void gotoHomeActivity() {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // The empty extras bundle gives HomeActivity no login data, and finishing removes the
        // login activity.
        intent.putExtras(new Bundle());
        startActivity(intent);
        getActivity().finish();
    }

    public HashMap<String, String> params(SDKAccountObject sdkAccount, String udid) {
        Log.d("123123123", "params");
        // A null account yields a null map rather than an empty one.
        if (sdkAccount == null) return null;
        HashMap<String, String> params = new HashMap<>();
        // Every text field is sent, with null turned into an empty string, so the backend always
        // receives the same set of keys.
        if (sdkAccount.mAccountId != null) {
            params.put("account_id", sdkAccount.mAccountId);
        } else {
            params.put("account_id", "");
        }
        if (sdkAccount.mName != null) {
            params.put("account_name", sdkAccount.mName);
        } else {
            params.put("account_name", "");
        }
        if (sdkAccount.mAccessToken != null) {
            params.put("access_token", sdkAccount.mAccessToken);
        } else {
            params.put("access_token", "");
        }
        if (sdkAccount.phone != null && sdkAccount.phone.length() > 0) {
            params.put("phone", sdkAccount.phone);
        } else {
            params.put("phone", "");
        }
        params.put("device_id", udid == null ? "" : udid);
        if (sdkAccount.email != null) {
            params.put("email", sdkAccount.email);
        } else {
            params.put("email", "");
        }
        if (sdkAccount.mName != null) {
            params.put("username", sdkAccount.mName);
        } else {
            params.put("username", "");
        }
        if (sdkAccount.mFullName != null) {
            params.put("fullname", sdkAccount.mFullName);
        } else {
            params.put("fullname", "");
        }
        // A status of 0 is sent as an empty string rather than "0"; for example, 1 is sent as "1".
        if (sdkAccount.mVerifyMobileStatus != 0) {
            params.put("is_verify_mobile", sdkAccount.mVerifyMobileStatus + "");
        } else {
            params.put("is_verify_mobile", "");
        }
        if (sdkAccount.mVerifyEmailStatus != 0) {
            params.put("is_verify_email", sdkAccount.mVerifyEmailStatus + "");
        } else {
            params.put("is_verify_email", "");
        }
        if (sdkAccount.mAvatar != null) {
            params.put("avatar", sdkAccount.mAvatar);
        } else {
            params.put("avatar", "");
        }
        params.put("address", "");
        params.put("birth_day", "");
        if (sdkAccount.mRefreshToken != null) {
            params.put("refresh_token", sdkAccount.mRefreshToken);
        } else {
            params.put("refresh_token", "");
        }
        params.put("platform", "smart_phone");
        // contains is case-sensitive, so serial_number is added only when the brand string has
        // lowercase "xiaomi": the IMEI if READ_PHONE_STATE is granted, otherwise the device id.
        if (android.os.Build.BRAND.contains("xiaomi")) {
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = Utils.getImei(ClipApplication.getInstance()) ;
                params.put("serial_number", imei);
            } else {
                String deviceId = Utils.getDeviceId(ClipApplication.getInstance()) ;
                params.put("serial_number", deviceId);
            }
        }
        // The manufacturer is always sent, unlike serial_number.
        params.put("manufacturer", android.os.Build.MANUFACTURER);

        return params;
    }

    /**
     * Kept as a field so the callback can cancel the prompt it belongs to.
     */
    private BiometricPrompt biometricPrompt;

    private void authenticateFingerprint() {
        // The main executor delivers every prompt callback on the UI thread, where the toasts and
        // login calls run.
        executor = ContextCompat.getMainExecutor(getContext());

        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {



            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // The Exit button and a user cancel only close the prompt, lockout gets its own
                // toast, and every other error gets a generic toast.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    biometricPrompt.cancelAuthentication();
                } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    biometricPrompt.cancelAuthentication();
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    showToastMessage("Quá nhiều lần thử. Hãy thử lại sau");
                } else {
                    showToastMessage("Không nhận dạng được vân tay. Vui lòng thử lại sau");
                }
                Log.d("huhusdgsydgasu", "onAuthenticationError:" + errorCode);
            }


            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // A recognized biometric starts the stored-password login.
                loginByBiometric();
            }

            // A single unrecognized attempt is left to the prompt, which stays open for another
            // try.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
        // BiometricPrompt needs a negative button text when device credentials are not allowed, so
        // the Exit label is required.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Xác thực sinh trắc học")
                .setSubtitle("Vui lòng xác nhận bằng sinh trắc học")
                .setNegativeButtonText("Thoát").build();
        Log.d("huhusdgsydgasu", "authenticateFingerprint: ");
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Copies the account-service fields one by one; the same access token fills both mAccessToken
     * and token.
     */
    public SDKAccountObject convertVegaIDAccountToSDKAccount(VegaIDAccountObject accVega) {
        SDKAccountObject account = new SDKAccountObject();
        account.mAccessToken = accVega.mAccess_Token;
        account.mRefreshToken = accVega.mRefresh_Token;
        account.mAccountId = accVega.mId;
        account.mName = accVega.mName;
        account.mFullName = accVega.mFullName;
        account.mVerifyMobileStatus = accVega.mVerify_Mobile_Status;
        account.mVerifyEmailStatus = accVega.mVerify_Email_Status;
        account.mListChange = accVega.mLast_Change;
        account.mCreateDate = accVega.mCreate_Date;
        account.mAvatar = accVega.mAvatar;
        account.mIdentityCard = accVega.mIdentity_Card;
        account.mIdentity_card_date = accVega.mIdentity_card_date;
        account.mIdentity_card_loc = accVega.mIdentity_card_loc;
        account.mIsVerify = accVega.mIs_Verify;
        account.mOriginalId = String.valueOf(accVega.mOriginalId);
        account.email = accVega.mEmail;
        account.phone = accVega.mMobile;
        account.address = accVega.mAddress;
        account.mBirdthday = accVega.mBirdthday;
        account.token = accVega.mAccess_Token;
        return account;
    }

    @Override
    public void onSuccess() {
        loginByBiometric();
    }

    @Override
    public void onError(int code) {
        // Shows the failure toast only when the biometric route started the attempt.
        if(isBiometric)
            showToastMessage("Đăng nhập thất bại, vui lòng thử lại");
    }


    /**
     * Exchanges the SSO authorization code for an access token with an authorization_code grant,
     * using the client id, secret and redirect URI held by LoginSSOActivity; a missing or empty
     * token shows a generic error toast.
     */
    private void getTokenSSO(String code ){
        SsoTokenRequest req = new SsoTokenRequest();
        req.setGrantType("authorization_code");
        req.setCode(code);
        req.setClientId(LoginSSOActivity.Companion.getCLIENT_ID());
        req.setClientSecret(LoginSSOActivity.Companion.getCLIENT_SECRET());
        req.setRedirectUri(LoginSSOActivity.Companion.getOAUTH_URL());
        mServices.getTokenSSO("https://auth-sso.ralrerio.vn:8015/code-to-token", req).enqueue(new Callback<SsoTokenResponse>() {
            @Override
            public void onResponse(Call<SsoTokenResponse> call, Response<SsoTokenResponse> response) {
                if(response.isSuccessful() && response.body() !=null){
                    Log.e("123123123", "getTokenSSO: " + response.code());
                    String accessToken = response.body().getAccessToken();

                    if(accessToken != null && !accessToken.isEmpty()){
                        getInfoSSO(accessToken);
                    }else{
                        showToastMessage("Có lỗi xảy ra, vui lòng thử lại");
                    }
                }else{
                    showToastMessage("Có lỗi xảy ra, vui lòng thử lại");
                }
            }

            @Override
            public void onFailure(Call<SsoTokenResponse> call, Throwable t) {
                showToastMessage("Có lỗi xảy ra, vui lòng thử lại");
            }
        });

    }

    /**
     * Sends the SSO access token to the account-decode endpoint and, on code 0, stores the account
     * in ClipApplication and in preferences (phone, account JSON, access and refresh tokens, SSO
     * flag true, "vega_user") before calling loginSuccess.
     */
    private void getInfoSSO(String token){
        showLoading();
        mServices.getInfoSSO("https://apis.service.example//app/decode_by_code_mbf", token, "2.0.1").enqueue(new Callback<VegaObject<Account>>() {
            @Override
            public void onResponse(Call<VegaObject<Account>> call, Response<VegaObject<Account>> response) {
                Log.e("123123123", "getInfoSSO: " + response.code());
                hideLoading();
                VegaObject<Account> dataAcc = response.body();
                // A missing body throws inside the try, and the catch then shows the generic toast
                // because dataAcc is null.
                try {
                    if(dataAcc.getCode() == 0) {
                        Account account = dataAcc.getData();
                        String json = new Gson().toJson(account);
                        ClipApplication.account = account;
                        ClipApplication.accountSDK = Utils.convertAccountToSDKAccountObject(account);
                        PreferenceUtil.savePhoneNumber(getActivity(), account.getPhone());
                        PreferenceUtil.saveAccountInformation(getActivity(), json);
                        PreferenceUtil.saveAccessToken(getActivity(), account.getAccess_token());
                        PreferenceUtil.saveRefreshToken(getActivity(), account.getRefresh_token());
                        PreferenceUtil.setLoginSSO(getActivity(), true);
                        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", json);
                        loginSuccess(0,"", ClipApplication.accountSDK);
                    }else{
                        hideLoading();
                        popupMessage(dataAcc.getMessage());
                    }
                }catch (Exception ex){
                    hideLoading();
                    if (dataAcc != null) {
                        popupMessage(dataAcc.getMessage());
                    } else {
                        showToastMessage("Có lỗi xảy ra, vui lòng thử lại");
                    }
                }
            }

            @Override
            public void onFailure(Call<VegaObject<Account>> call, Throwable t) {
                showToastMessage("Có lỗi xảy ra, vui lòng thử lại");
            }
        });
    }

    private void setTextPolicy(){
        // The span offsets below count characters in this exact string, with each accented letter
        // as one character, so any change to the text must update them.
        String textFull = "Tôi đã xem, hiểu và đồng ý với Điều khoản sử dụng và Chính sách bảo mật của dịch vụ ClipTV";
        SpannableString policyText = new SpannableString(textFull);
        int colorBlue = ContextCompat.getColor(getContext(), R.color.enableThumbGreen);
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View span) {
                if (getContext() != null) {
                    // navigate
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("KEY_WEB_VIEW_TITLE", "Điều khoản sử dụng");
                    intent.putExtra("KEY_WEB_VIEW_URL", "https://www.service.example/dieu-khoan-su-dung");
                    startActivity(intent);
                    span.clearFocus();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(colorBlue);
                ds.setFakeBoldText(true);
                ds.linkColor = 0;
            }
        };
        // Offsets 31 to 49 cover the 18 characters of the terms-of-use phrase, which follows the
        // 31-character opening.
        policyText.setSpan(clickableSpanTerms, 31, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setSpan(new StyleSpan(Typeface.BOLD) , 31, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View span) {
                if (getContext() != null) {
                    // navigate
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("KEY_WEB_VIEW_TITLE", "Chính sách bảo mật");
                    intent.putExtra("KEY_WEB_VIEW_URL", "https://www.service.example/chinh-sach-bao-mat");
                    startActivity(intent);
                    span.clearFocus();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(colorBlue);
                ds.setFakeBoldText(true);
            }
        };
        // Offsets 53 to 71 cover the 18-character privacy-policy phrase, after the four characters
        // of " và " at 49 to 53.
        policyText.setSpan(clickableSpanPolicy, 53, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setSpan(new StyleSpan(Typeface.BOLD) , 53, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets 84 to 90 bold the final six characters, the service name that ends the
        // 90-character text.
        policyText.setSpan(new StyleSpan(Typeface.BOLD) , 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        link.setText(policyText);
        // LinkMovementMethod is what delivers taps to the ClickableSpan objects; without it the
        // two links would not respond.
        link.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
