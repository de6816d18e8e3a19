/*
 * Collects the password for a phone number passed in as an argument and logs in with it in two
 * stages: the SDK's password login first, then, only when the SDK returns code 0, a backend
 * LOGIN_REQUEST whose form comes from params(). A successful backend reply is stored in shared
 * preferences and in ClipApplication's static account fields. It also identifies the user to
 * Insider, checks and registers the push id, and opens either KickLoginActivity or HomeActivity. A
 * TextWatcher keeps the continue button background, the text size and the clear/show icons in step
 * with the input length. The isIMEAction flag is shared by the editor-action listener, isValidate
 * and handleEvent, so the first event after a rejected keyboard submit does not refocus the field.
 */
package vn.com.mimenix.cliptv.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.FacebookSdk;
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
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kicklogin.KickLoginActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

public class InputPasswordFragment extends BaseFragment {

    /**
     * Filled by isValidate from the trimmed field text; read by both login stages and written to
     * the "account_password" preference after any non-null backend reply.
     */
    private String password;
    /**
     * Read from the "phone number" argument in initView. It is sent to the SDK login, copied onto
     * the SDK account in onFinish and passed on to the forgot-password screen.
     */
    private String phone;
    /**
     * Set true when a keyboard submit triggers the continue button and cleared by isValidate when
     * the password passes. If validation fails it stays true, so the next call to handleEvent
     * clears it and returns early, skipping the refocus.
     */
    private boolean isIMEAction;
    /**
     * Read from the "ACCOUNT_EXIST" argument and passed unchanged to CreatePasswordFragment; this
     * class does not read its fields.
     */
    private SDKAccountObject accountExist;

    @BindView(R.id.layout_line)
    RelativeLayout layoutLine;

    @BindView(R.id.textView1)
    TextView tvSologan;

    @BindView(R.id.btn_forgot_password)
    TextView btnForgotPassword;

    /**
     * The real input field. The eight etLine1Num views below only display dots or characters
     * derived from its text.
     */
    @BindView(R.id.et_line1_hide)
    EditText etLine1Hide;

    @BindView(R.id.et_line1_num1)
    TextView etLine1Num1;

    @BindView(R.id.et_line1_num2)
    TextView etLine1Num2;

    @BindView(R.id.et_line1_num3)
    TextView etLine1Num3;

    @BindView(R.id.et_line1_num4)
    TextView etLine1Num4;

    @BindView(R.id.et_line1_num5)
    TextView etLine1Num5;

    @BindView(R.id.et_line1_num6)
    TextView etLine1Num6;

    @BindView(R.id.et_line1_num7)
    TextView etLine1Num7;

    @BindView(R.id.et_line1_num8)
    TextView etLine1Num8;

    @BindView(R.id.btn_clear_pass_word)
    ImageView tvClearPassword;

    @BindView(R.id.btn_continue)
    ImageButton btnContinue;

    @BindView(R.id.btn_show_password_line1)
    ImageView btnShowPasswordLine1;

    /**
     * setText writes only when addIndex is greater than this value. It starts at 0 and nothing in
     * the class reassigns it, so any positive addIndex passes the check.
     */
    private int lastCharLineOne = 0;

    /**
     * Emptying the field fires the TextWatcher with length 0, which hides the clear and show icons
     * and drops to the small text size. Focus is then returned to the field.
     */
    View.OnClickListener onClearPassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etLine1Hide.setText("");
            etLine1Hide.requestFocus();
        }
    };

    /**
     * Treats the IME Done action, or a hardware Enter key-down, as a tap on continue. It returns
     * true for every action, so the editor's default handling never runs, even for actions that do
     * not trigger a login.
     */
    private TextView.OnEditorActionListener onEnterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Set before performClick, because isValidate reads and resets this flag during
                // the click.
                isIMEAction = true;
                btnContinue.performClick();
            }
            return true;
        }
    };

    /**
     * First stage: the SDK password login. On SDK code 0 it chains into the backend LOGIN_REQUEST.
     * Every failure path re-enables btnContinue and hides the loading indicator.
     */
    private View.OnClickListener onLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // isValidate also stores the trimmed text into password, which both requests below
            // use.
            if (!isValidate()) {
                return;
            }

            showLoading();
            // The button stays disabled while the requests run, so repeated taps cannot start a
            // second login. Each failure branch re-enables it.
            btnContinue.setEnabled(false);

            // Call Login SDK
            vn.com.mimenix.cliptvsdk.control.SDKHelper.doLoginClipWithPassword(getActivity(), phone, password, new SDKOnResultRequestListener<SDKAccountObject>() {
                @Override
                public void onError(Throwable error) {
                    // The bound view can be null when this callback arrives, so it is checked
                    // before use.
                    if (btnContinue != null) {
                        btnContinue.setEnabled(true);
                    }
                    hideLoading();
                    error.printStackTrace();
                    // The message is read through the application instance, which works without
                    // the fragment's resources.
                    String message = ClipApplication.getInstance().getString(R.string.login_fail);
                    popupMessage(message);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, String message, SDKAccountObject data) {
                    // Code 0 means the SDK accepted the password. Any other code re-enables the
                    // button and shows the SDK's own message (the else branch at the end).
                    if (code == 0) {


                        // use 2g/3g
                        SharedPrefsUtils.setIntegerPreference(getActivity(), "USE_3G", 0);
                        // The SDK account is saved as JSON under "vega_user" before the backend
                        // call. On backend success it is overwritten with a copy that also carries
                        // the backend token.
                        String jsonAcountSDK = new Gson().toJson(data);
                        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", jsonAcountSDK);
                        ClipApplication.accountSDK = data;
                        SDKHelper.checkGoogleIAP(getActivity());
                        // Call Login API
                        Utils.convertAccount(data);
                        // The same device id is written into the form's device_id key by params().
                        String deviceId = Utils.getDeviceId(getActivity());
                        // POSTs the form from params(data, deviceId) and parses the reply into
                        // VegaObject<Account>. The anonymous TypeToken subclass keeps the generic
                        // type for Gson. container(this) attaches the request to this fragment.
                        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                                .params(params(data, deviceId))
                                .type(RequestType.POST)
                                .dataType(new TypeToken<VegaObject<Account>>() {
                                }.getType())
                                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                    @Override
                                    public void onStart() {
                                        // Sends the before-API analytics event only when an
                                        // account is already stored in preferences.
                                        SDKAccountObject accountObject = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if(accountObject != null){
                                            String info = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    accountObject.phone + " - " +
                                                    accountObject.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext());
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_BEFORE_API, info);
                                        }
                                    }

                                    @Override
                                    public void onFinish(VegaObject<Account> object) {

                                        // Puts the phone number the user typed onto the SDK
                                        // account, so both the failure report and the saved JSON
                                        // carry it.
                                        data.phone = phone;

                                        // code != 0
                                        if (object != null && object.getCode() != 0) {
                                            if (btnContinue != null) {
                                                btnContinue.setEnabled(true);
                                            }
                                            String info = phone + " - " +
                                                    NetworkUtil.getNetworkClass(getContext())+ " - " +
                                                    data.mAccountId + " - " +
                                                    object.getCode() + " - " +
                                                    object.getMessage();
                                            GASend.send(getContext(),
                                                    "\u0110\u0102NG NH\u1eacP",
                                                    "\u0110\u0102NG NH\u1eacP CLIP - SAU KHI G\u1eccI API", info);

                                            popupMessage(object.getMessage());
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                                        }

                                        // code 0
                                        if (object != null && object.getCode() == 0) {

                                            // Identifies the Insider user by the phone and account
                                            // id from the backend reply, not from the SDK object.
                                            // The login event and the user_name and login_status
                                            // attributes follow.
                                            InsiderIdentifiers identifiers = new InsiderIdentifiers();
                                            identifiers.addPhoneNumber(object.getData().getPhone());
                                            identifiers.addUserID(object.getData().getAccountId());
                                            Insider.Instance.getCurrentUser().login(identifiers);
                                            InsiderLogEventUtils.logEventLoginSuccess();
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithString("user_name",object.getData().getAccount_name());
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);

                                            String info = phone + " - " +
                                                    NetworkUtil.getNetworkClass(getContext()) + " - " +
                                                    data.mAccountId + " - " +
                                                    object.getCode() + " - " +
                                                    object.getMessage();
                                            GASend.send(getContext(),
                                                    "\u0110\u0102NG NH\u1eacP",
                                                    "\u0110\u0102NG NH\u1eacP CLIP - SAU KHI G\u1eccI API", info);

                                            // Save User
                                            data.token = object.getData().getCltvatk();
                                            // The backend token has just been copied onto data, so
                                            // the JSON stored under "vega_user" now holds it. That
                                            // replaces the SDK-only copy saved before the request.
                                            String jsonAcount = new Gson().toJson(data);

                                            SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", jsonAcount);
                                            // Both globals are replaced: accountSDK holds the SDK
                                            // account with the token, and account holds the
                                            // backend Account. convertAccount runs again on the
                                            // updated object.
                                            ClipApplication.accountSDK = data;

                                            // Save Account
                                            ClipApplication.account = object.getData();
                                            Utils.convertAccount(data);

                                            // Save Push Id
                                            String refreshedToken = GcmSharePreferenUtil.getRegistrationId(getContext());
                                            // An empty registration id skips the push calls.
                                            // Otherwise checkIdSameInBackend runs, and
                                            // sendRegistrationToServer follows if that check gets
                                            // a reply.
                                            if (!refreshedToken.isEmpty()) {
                                                // checkIdSameInBackend reads
                                                // ClipApplication.account, which the lines above
                                                // have just set.
                                                checkIdSameInBackend(refreshedToken);
                                            }

                                            // ask to kick other devices for kplus or qnet, otherwise go to home
                                            if (object.getData().getKplusPackage() != null  && object.getData().getKplusPackage().getKickoffDevice() == 1) {
                                                // Kplus is checked first. If both packages ask for a
                                                // kickoff (getKickoffDevice() == 1), only the Kplus
                                                // message is shown. Home is opened only when neither
                                                // package asks.
                                                popupKickDevice(object.getData().getKplusPackage().getKickoffMessage());
                                            } else if (object.getData().getQnetPackage() != null && object.getData().getQnetPackage().getKickoffDevice() == 1) {
                                                popupKickDevice(object.getData().getQnetPackage().getKickoffMessage());
                                            } else {
                                                gotoHomeActivity();
                                            }

                                            // Navigation has already started; the loading
                                            // indicator is hidden 500 ms later instead of right
                                            // away.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    hideLoading();
                                                }
                                            }, 500);
                                        } else {
                                            // Reached both for a non-zero code, whose message was
                                            // already shown, and for a null reply. Only the null
                                            // reply re-enables the button and shows the generic
                                            // failure text here.
                                            hideLoading();
                                            if (object == null) {
                                                if (btnContinue != null) {
                                                    btnContinue.setEnabled(true);
                                                }
                                                popupMessage(ClipApplication.getInstance().getString(R.string.login_fail));
                                            }
                                        }

                                        // Sends the after-API analytics event with the backend
                                        // code and message, but only when a reply was parsed and
                                        // an account is stored.
                                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if(accountInformation != null && object != null){
                                            String info = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    accountInformation.phone + " - " +
                                                    accountInformation.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - " +
                                                    object.getCode() + " - " +
                                                    object.getMessage();
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, info);
                                        }

                                        // Runs for every reply that reaches onFinish, whatever its
                                        // code, and stores the validated password.
                                        SharedPrefsUtils.setStringPreference(getActivity(), "account_password", password);
                                    }

                                    // Transport or parsing failure of the backend call. It records
                                    // the login as failed and logs a fixed "(-404)" code with the
                                    // exception message.
                                    @Override
                                    public void onError(Throwable e) {

                                        hideLoading();

                                        e.printStackTrace();

                                        // The popup text comes from getResources(), which needs
                                        // the fragment to be attached; when it is not, only the
                                        // logging below runs.
                                        if (isAdded()) {
                                            popupMessage(getResources().getString(R.string.check_your_otp));
                                            hideLoading();
                                        }

                                        if (btnContinue != null) {
                                            btnContinue.setEnabled(true);
                                        }

                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);

                                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if(accountInformation != null) {
                                            String info = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    accountInformation.phone + " - " +
                                                    accountInformation.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - " +
                                                    "(-404) - " +
                                                    e.getMessage();
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, info);
                                        }
                                    }
                                })
                                .container(this)
                                .doRequest();
                    } else {
                        if (btnContinue != null) {
                            btnContinue.setEnabled(true);
                        }
                        hideLoading();
                        popupMessage(message);
                    }
                }
            });
        }
    };

    /**
     * Focuses the hidden field and opens the keyboard after 300 ms. The view may have been unbound
     * by then, hence the null check.
     */
    private View.OnClickListener onClickPincodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (etLine1Hide == null) {
                        return;
                    }
                    etLine1Hide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etLine1Hide);
                }
            }, 300);
        }
    };

    /**
     * Runs on every resume. It reapplies the toolbar and replaces, rather than adds to, the list
     * of focusable views held by the host BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupToolbar();

        ArrayList<View> listViewIdFocus = new ArrayList<>();
        listViewIdFocus.add(layoutLine);
        listViewIdFocus.add(btnForgotPassword);
        listViewIdFocus.add(btnShowPasswordLine1);

        ((BaseActivity) getActivity()).clearArrViewIdFocus();
        ((BaseActivity) getActivity()).setViewIdFocus(listViewIdFocus);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Requires arguments with "phone number" and, optionally, "ACCOUNT_EXIST"; calling
        // getString on missing arguments throws. init runs before listener, so its first
        // setEnableButton call happens before the TextWatcher is attached.
        phone = getArguments().getString("phone number");
        accountExist = (SDKAccountObject) getArguments().getSerializable("ACCOUNT_EXIST");

        init();

        listener();
    }

    /**
     * Opens CreatePasswordFragment with the same phone number and account, and flags that the
     * number already exists in the system.
     */
    private View.OnClickListener onGotoForgotPasswordScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            bundle.putString("phone number", phone);
            bundle.putBoolean("IS_EXIST_IN_SYSTEM", true);
            bundle.putSerializable("ACCOUNT_EXIST", accountExist);
            ((AuthActivity) getActivity()).showScreen(new CreatePasswordFragment(), bundle);

        }
    };

    /**
     * Casts the host to AuthActivity, so this fragment only works inside it. Back pops this
     * fragment off the back stack instead of finishing the activity.
     */
    private void setupToolbar() {
        ((AuthActivity) getActivity()).setVisibilityLogo(false);
        ((AuthActivity) getActivity()).setVisibilityBack(true);
        ((AuthActivity) getActivity()).setVisibilityClose(false);
        ((AuthActivity) getActivity()).setIconBack(R.drawable.ic_back_slight);
        ((AuthActivity) getActivity()).setHomeTitle("");
        ((AuthActivity) getActivity()).setOnClickBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void init() {
        // The font is loaded from assets each time init runs and is applied only to the slogan
        // view.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/UTM_Libel_KT.ttf");
        tvSologan.setTypeface(typeFace);

        getString(R.string.text_notice_input_password_screen);
        Utils.hidePhoneNumber(phone);
        // Sets the button background from the current text before any typing.
        setEnableButton();

        // Focus and keyboard are requested after 200 ms. The null check covers the view being
        // unbound before the delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (etLine1Hide == null) {
                    return;
                }
                etLine1Hide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etLine1Hide);
            }
        }, 200);

        Utils.setCharInputPassword(etLine1Hide);
        // Switching to the default typeface before setting the password transformation keeps the
        // field's font instead of the monospace default of password inputs.
        etLine1Hide.setTypeface(Typeface.DEFAULT);
        tvClearPassword.setOnClickListener(onClearPassListener);
        // Masks the typed characters; the show/hide toggle is wired to btnShowPasswordLine1 in
        // listener() through Utils.setStatePassword.
        etLine1Hide.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void listener() {
        etLine1Hide.addTextChangedListener(onLineOneTextChangeListener);
        btnForgotPassword.setOnClickListener(onGotoForgotPasswordScreenListener);
        btnContinue.setOnClickListener(onLoginListener);
        Utils.setStatePassword(etLine1Hide, btnShowPasswordLine1);
        etLine1Hide.setOnEditorActionListener(onEnterListener);
    }

    private void popupKickDevice(String message) {
        // Opens the kickoff prompt with the server's message, using request code 200. SINGLE_TOP
        // reuses an instance already on top instead of stacking another.
        Intent intent = new Intent(getContext(), KickLoginActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 200);
    }

    /**
     * Same delayed focus as in init, with a 250 ms delay. It is called when a popup is dismissed.
     */
    private void doFocusInputPassword() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (etLine1Hide == null) {
                    return;
                }
                etLine1Hide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etLine1Hide);
            }
        }, 250);
    }

    // region Push Message
    private void checkIdSameInBackend(String refreshedToken) {
        // Needs ClipApplication.account for member_id; without it neither push request is sent.
        if (ClipApplication.account == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", refreshedToken);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());

        // Any non-null reply, whatever its code, triggers the registration call. Only an error or
        // a null reply stops it.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHECK_PUSH_NITIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        // This request does not call showLoading itself; hideLoading here also
                        // clears any indicator still shown from the login.
                        hideLoading();
                        if (data != null) {
                            sendRegistrationToServer(refreshedToken);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                })
                .container(InputPasswordFragment.this)
                .doRequest();
    }

    /**
     * Sends the same five keys as the check request to the registration endpoint. The reply is
     * ignored apart from hiding the loading indicator.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        if (ClipApplication.account == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", refreshedToken);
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
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                })
                .container(InputPasswordFragment.this)
                .doRequest();
    }
    // endregion

    private void gotoHomeActivity() {
        // getActivity is null once the fragment is detached, for example when the reply arrives
        // after the user has left.
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the auth activity means Back from HomeActivity does not return to this screen.
        getActivity().finish();
    }

    /**
     * Builds the backend login form. Each nullable SDK field maps to "" when null, so every key
     * except serial_number is always present. It returns null only when accountSDK is null.
     */
    public HashMap<String, String> params(SDKAccountObject accountSDK, String deviceId) {

        if (accountSDK == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();

        if (accountSDK.mAccountId != null) {
            params.put("account_id", accountSDK.mAccountId);
        } else {
            params.put("account_id", "");
        }

        if (accountSDK.mName != null) {
            params.put("account_name", accountSDK.mName);
        } else {
            params.put("account_name", "");
        }

        if (accountSDK.mAccessToken != null) {
            params.put("access_token", accountSDK.mAccessToken);
        } else {
            params.put("access_token", "");
        }

        // An empty phone and a null phone both become "".
        if (accountSDK.phone != null && accountSDK.phone.length() > 0) {
            params.put("phone", accountSDK.phone);
        } else {
            params.put("phone", "");

        }

        if (deviceId != null) {
            params.put("device_id", deviceId);
        } else {
            params.put("device_id", "");
        }

        if (accountSDK.email != null) {
            params.put("email", accountSDK.email);
        } else {
            params.put("email", "");
        }

        // username
        if (accountSDK.mName != null) {
            params.put("username", accountSDK.mName);
        } else {
            params.put("username", "");
        }

        if (accountSDK.mFullName != null) {
            params.put("fullname", accountSDK.mFullName);
        } else {
            params.put("fullname", "");
        }

        // Zero is sent as "", never as "0"; for example a status of 1 becomes "1" and 0 becomes
        // "". is_verify_email follows the same rule.
        if (accountSDK.mVerifyMobileStatus != 0) {
            params.put("is_verify_mobile", accountSDK.mVerifyMobileStatus + "");
        } else {
            params.put("is_verify_mobile", "");
        }

        if (accountSDK.mVerifyEmailStatus != 0) {
            params.put("is_verify_email", accountSDK.mVerifyEmailStatus + "");
        } else {
            params.put("is_verify_email", "");
        }

        if (accountSDK.mAvatar != null) {
            params.put("avatar", accountSDK.mAvatar);
        } else {
            params.put("avatar", "");
        }

        // address and birth_day are always sent empty, and platform is always "smart_phone".
        params.put("address", "");
        params.put("birth_day", "");

        if (accountSDK.mRefreshToken != null) {
            params.put("refresh_token", accountSDK.mRefreshToken);
        } else {
            params.put("refresh_token", "");
        }

        params.put("platform", "smart_phone");

        // serial_number is added only when Build.BRAND contains "xiaomi". It holds the IMEI if
        // READ_PHONE_STATE is granted, otherwise the device id.
        if (Build.BRAND.contains("xiaomi")) {
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                params.put("serial_number", Utils.getImei(ClipApplication.getInstance()));
            } else {
                params.put("serial_number", Utils.getDeviceId(ClipApplication.getInstance()));
            }
        }

        params.put("manufacturer", Build.MANUFACTURER);

        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_password_fragment;
    }

    /**
     * Trims before measuring. For example, "  abc12 " becomes "abc12", length 5, so it is rejected
     * with a popup and isIMEAction is left set. Six or more characters pass and clear the flag.
     */
    private boolean isValidate() {

        password = etLine1Hide.getText().toString().trim();

        if (password.length() < 6) {
            popupMessage(getString(R.string.password_not_enough_char));
            return false;
        }

        isIMEAction = false;

        return true;
    }


    /**
     * Only the background changes; the button stays clickable. This measures the untrimmed text,
     * while isValidate applies the six-character limit to the trimmed text.
     */
    private void setEnableButton() {
        if (etLine1Hide.getText().toString().length() < 6) {
            //Disable button
            btnContinue.setBackground(getResources().getDrawable(R.drawable.bg_button_not_focus));
        } else {
            // Enable button
            btnContinue.setBackground(getResources().getDrawable(R.drawable.bg_button_input_password));
        }
    }

    /**
     * The small size is used while the field is empty; any text switches to the larger size.
     */
    private void setTextInputPasswordForEdittext(EditText view, int number) {
        if (number == 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_13));
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
        }
    }

    /**
     * Runs on every edit. It refreshes the button background and text size and toggles the icons
     * by whether the field is empty.
     */
    private TextWatcher onLineOneTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setEnableButton();
            setTextInputPasswordForEdittext(etLine1Hide, s.length());
            int visibility;

            // The clear and show-password icons share one visibility: both are gone when the field
            // is empty and both are visible otherwise.
            if (s.length() == 0) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            tvClearPassword.setVisibility(visibility);
            btnShowPasswordLine1.setVisibility(visibility);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The runnable fills the display views with dots. setText posts it 300 ms after writing a real
     * character.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setDotForView();
        }
    };

    /**
     * The switch has no breaks, so a length of n marks views n down to 1. For example, length 3
     * writes dots into Num3, Num2 and Num1. A length of 0 or above 8 matches no case and leaves
     * all views unchanged.
     */
    private void setDotForView() {
        String input = etLine1Hide != null ? etLine1Hide.getText().toString().trim() : "";
        int length = input.length();
        switch (length) {
            case 8:
                setDotForView(etLine1Num8);
            case 7:
                setDotForView(etLine1Num7);
            case 6:
                setDotForView(etLine1Num6);
            case 5:
                setDotForView(etLine1Num5);
            case 4:
                setDotForView(etLine1Num4);
            case 3:
                setDotForView(etLine1Num3);
            case 2:
                setDotForView(etLine1Num2);
            case 1:
                setDotForView(etLine1Num1);
        }
    }

    /**
     * A null view is skipped, so a display view that is not bound does not stop the others.
     */
    private void setDotForView(TextView view) {
        if (view == null) {
            return;
        }
        view.setText(getString(R.string.hint_password));
    }

    private void setCharForView(TextView view, char character) {
        if (view == null) {
            return;
        }
        view.setText("" + character);
    }

    /**
     * Uses the same fall-through as setDotForView but writes the real characters. For example,
     * "abc" puts 'c' in Num3, 'b' in Num2 and 'a' in Num1; charAt stays in range because length
     * comes from the same trimmed text.
     */
    private void setCharForView() {
        String input = etLine1Hide != null ? etLine1Hide.getText().toString().trim() : "";
        int length = etLine1Hide != null ? etLine1Hide.getText().toString().trim().length() : 0;
        switch (length) {
            case 8:
                setCharForView(etLine1Num8, input.charAt(7));
            case 7:
                setCharForView(etLine1Num7, input.charAt(6));
            case 6:
                setCharForView(etLine1Num6, input.charAt(5));
            case 5:
                setCharForView(etLine1Num5, input.charAt(4));
            case 4:
                setCharForView(etLine1Num4, input.charAt(3));
            case 3:
                setCharForView(etLine1Num3, input.charAt(2));
            case 2:
                setCharForView(etLine1Num2, input.charAt(1));
            case 1:
                setCharForView(etLine1Num1, input.charAt(0));
        }
    }

    /**
     * Writes a single character into the view and schedules the dot runnable 300 ms later, which
     * turns the character into a dot.
     */
    private void setText(TextView view, int addIndex, char character) {
        if (view == null) {
            return;
        }
        if (lastCharLineOne < addIndex) {
            view.setText("" + character);
            handler.postDelayed(runnable, 300);
        }

    }

    /**
     * Runs the base handling first. A pending keyboard-submit flag consumes exactly one event of
     * any type. Otherwise a PopupEvent of type POPUP_DISMISS refocuses the password field.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);

        if (isIMEAction) {
            isIMEAction = false;
            return;
        }

        if (event instanceof PopupEvent) {
            PopupEvent popupEvent = (PopupEvent) event;
            if (popupEvent.getType() == PopupEvent.Type.POPUP_DISMISS) {
                doFocusInputPassword();
            }
        }
    }
}
