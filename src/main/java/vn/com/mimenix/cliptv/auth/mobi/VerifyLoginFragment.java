/*
 * Runs the screen where the user enters the four-digit code sent to a phone number and completes
 * login. Every keystroke goes into one hidden EditText. onTextChanged copies its characters into
 * four visible boxes, and at four characters it submits through processRequest, isValidate and
 * doLogin. doLogin first confirms the code with SDKHelper, then posts a backend login. On success
 * it stores the account in preferences and in ClipApplication statics, starts a push-id check and
 * opens HomeActivity. A 60-second countdown, driven by resendHandlerv and resendRun, turns on the
 * resend button. isLoading blocks a second submit while a login is in flight.
 */
package vn.com.mimenix.cliptv.auth.mobi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.auth.mobi.presenters.VerifyLoginPresenter;
import vn.com.mimenix.cliptv.auth.mobi.views.VerifyLoginView;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKConfirmLoginListener;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginByPhoneListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

/**
 * Acts as its own focus, key and text listener, so one set of callbacks handles the hidden PIN
 * field and all four digit boxes.
 */
public class VerifyLoginFragment extends BaseFragment implements VerifyLoginView, View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    /**
     * Filled in by init from R.id.logo. It shows the "code sent to" message and is reused by
     * setErrorMsg for errors.
     */
    private TextView txtMessage;
    @BindView(R.id.btnContinue)
    ImageView btnContinue;
    @BindView(R.id.btnResend)
    TextView btnResend;
    private SDKAccountObject account;
    /**
     * processRequest sets this before a login attempt. Each failure path and each backend reply
     * clears it, so taps on continue during a pending request are ignored.
     */
    boolean isLoading = false;
    private VerifyLoginPresenter presenter;
    private ArrayList<PaymentMethod> paymentMethod;
    private String message;
    private EditText etNo1, etNo2, etNo3, etNo4;
    private ImageView iCon1, iCon2, iCon3;
    /**
     * isValidate rebuilds this from the four boxes, and doLogin sends it.
     */
    private String otp = "";
    /**
     * Read from the arguments under the key "phone number". It is used for confirmation, for
     * resending and in the displayed message.
     */
    private String phone = "";
    private String et1 = "";
    private String et2 = "";
    private String et3 = "";
    private String et4 = "";
    private String TAG = VerifyLoginFragment.class.getName();
    @Override
    protected int getLayoutId() {
        // Tablets get their own layout, and both layouts must hold every id that init and the
        // BindView fields look up.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_verify_login_tablet;
        } else
            return R.layout.fragment_verify_login;
    }
    /**
     * The only field the user actually types into; the four visible boxes just mirror its text
     * through onTextChanged.
     */
    @BindView(R.id.pin_hidden_edittext)
    EditText mPinHiddenEditText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stops early when detached, because the steps below cast getActivity to AuthActivity and
        // read the arguments.
        if (!isAdded() || getActivity() == null) return;
        presenter = new VerifyLoginPresenter();
        presenter.attachView(this);
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        message = getArguments().getString("message");
        phone = getArguments().getString("phone number");
        setupToolbar();
       // Focus and the keyboard go to the hidden field 200 ms later through a posted task; the
       // null check covers the binding being gone by the time it runs.
       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               if(mPinHiddenEditText == null) return;
               mPinHiddenEditText.requestFocus();
               showSoftKeyboard(mPinHiddenEditText);
            }
        },200);
        try {
            ((AuthActivity) getActivity()).setOnClickBack(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            });
        }catch (IllegalStateException e){ }
        // init must run before setPINListeners and setTextLogo, because it assigns the etNo boxes
        // and txtMessage that those methods dereference.
        init();
        setupListenerEditText();
        setPINListeners();
        setTextLogo();
    }

    private void setPINListeners(){
        // The hidden field gets all three listeners. The visible boxes get only focus and key
        // listeners, and onFocusChange sends their focus on to the hidden field.
        mPinHiddenEditText.addTextChangedListener(this);
        mPinHiddenEditText.setOnFocusChangeListener(this);
        mPinHiddenEditText.setOnKeyListener(this);

        // Continue leads to processRequest; onTextChanged also clicks it when the fourth digit
        // arrives.
        btnContinue.setOnClickListener(continueListener);

        etNo1.setOnFocusChangeListener(this);
        etNo2.setOnFocusChangeListener(this);
        etNo3.setOnFocusChangeListener(this);
        etNo4.setOnFocusChangeListener(this);

        etNo1.setOnKeyListener(this);
        etNo2.setOnKeyListener(this);
        etNo3.setOnKeyListener(this);
        etNo4.setOnKeyListener(this);

    }
    
    private void setupListenerEditText() {
    }

    /**
     * Also called from onResume, so the toolbar state is put back when the user returns to this
     * screen.
     */
    private void setupToolbar() {
        ((AuthActivity) getActivity()).setVisibilityLogo(false);
        ((AuthActivity) getActivity()).setVisibilityBack(true);
        ((AuthActivity) getActivity()).setVisibilityClose(false);
        ((AuthActivity) getActivity()).setIconBack(R.drawable.icon_back_new);
    }

    private void setTextLogo() {
        // The message is HTML: the resource string in grey followed by the phone number in white.
        // setErrorMsg replaces it, and the resend callback calls this again to restore it.
        txtMessage.setText(Html.fromHtml("<font color='#999999'>"+getActivity().getResources().getString(R.string.message_sent_otp)+"</font>" + " " +
                "<font color='#FFFFFF'>" + phone + "</font>"));
    }

    private void init() {
        etNo1 = root.findViewById(R.id.et_no1);
        etNo2 = root.findViewById(R.id.et_no2);
        etNo3 = root.findViewById(R.id.et_no3);
        etNo4 = root.findViewById(R.id.et_no4);
        iCon1 = root.findViewById(R.id.icon1);
        iCon2 = root.findViewById(R.id.icon2);
        iCon3 = root.findViewById(R.id.icon3);
        txtMessage = root.findViewById(R.id.logo);

        // This runs before setPINListeners registers the focus listener, so the focus is not
        // redirected here; the delayed task in initView later moves focus to the hidden field.
        etNo1.requestFocus();
        ((AuthActivity) getActivity()).showKeyBoard(etNo1);

        // Stays disabled until the hidden field holds exactly four characters (see onTextChanged).
        btnContinue.setEnabled(false);
        // Initial countdown label; resendRun counts down from count = 60. btnResend has no click
        // listener until the countdown reaches zero.
        btnResend.setText(getActivity().getResources().getString(R.string.resend_otp_code)+" (60s)");
        btnResend.setTextColor(getActivity().getResources().getColor(R.color.gray));
        initEtFocus();
    }

    /**
     * Each of these three listeners opens a store listing through its matching goto method.
     */
    private View.OnClickListener mOnGoApp1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoClipApp();
        }
    };
    private View.OnClickListener mOnGoApp2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoMusicApp();
        }
    };
    private View.OnClickListener mOnGoApp3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoWakaApp();
        }
    };

    /**
     * Tries the market: scheme first. If no activity can handle it, it falls back to the web store
     * URL with the same package id from resources.
     */
    private void gotoClipApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getResources().getString(R.string.url_cliptv))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getResources().getString(R.string.url_cliptv))));
        }
    }

    /**
     * Same market-then-web fallback, using the url_nhacvn resource.
     */
    private void gotoMusicApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getResources().getString(R.string.url_nhacvn))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getResources().getString(R.string.url_nhacvn))));
        }
    }

    /**
     * Same fallback, using the url_waka resource.
     */
    private void gotoWakaApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getResources().getString(R.string.url_waka))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getResources().getString(R.string.url_waka))));
        }
    }

    /**
     * Starts HomeActivity with an empty extras bundle, then finishes the host activity so it
     * leaves the back history.
     */
    private void gotoHomeActivity() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtras(new Bundle());
        startActivity(intent);
        getActivity().finish();

    }


    @Override
    public void onPause() {
        // Stops the countdown while paused. count keeps its value, and onResume posts resendRun
        // again, so the countdown resumes from the seconds left.
        resendHandlerv.removeCallbacks(resendRun);
        super.onPause();
    }

    /**
     * Null or empty messages are ignored, so the current text stays. Otherwise the text turns
     * pink-red and shows the message.
     */
    private void setErrorMsg(String msg) {
        if(!isAdded()) return;
        if (txtMessage != null && msg != null && !msg.isEmpty()) {
            txtMessage.setTextColor(getResources().getColor(R.color.pink_red));
            txtMessage.setText(msg);
        }

    }

    /**
     * Login happens in two stages. SDKConfirmLogin checks the phone and otp first. Only when its
     * errorCode is 0 is the backend login posted, with params built by the presenter from the SDK
     * account and the device id.
     */
    private void doLogin() {
        if (getActivity() == null) {
            return;
        }
        if(!isAdded())return;
        showLoading();
        SDKHelper.SDKConfirmLogin(this.getActivity(), phone, this.otp, new SDKConfirmLoginListener() {
            @Override
            public void onResult(int errorCode, String msg, SDKAccountObject sdkAccountObject) {
                // A nonzero SDK code shows the SDK message, if there is one, and clears isLoading
                // so the user can try again.
                if (errorCode != 0) {
                    hideLoading();
                    if (msg != null && msg.length() > 0)
                        setErrorMsg(msg);
                    isLoading = false;
                    return;
                }
                final String deviceID = Utils.getDeviceId(VerifyLoginFragment.this.getActivity());
                        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                                .params(presenter.params(sdkAccountObject,deviceID))
                                .type(RequestType.POST)
                                .dataType(new TypeToken<VegaObject<Account>>() {
                                }.getType())
                                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                    @Override
                                    public void onStart() {
                                        // When a stored SDK account exists, sends a GASend login
                                        // event built from app version, phone, account id and
                                        // network class before the backend call.
                                        showLoading();
                                        SDKAccountObject sdkAccount = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if (sdkAccount != null) {
                                            String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    sdkAccount.phone + " - " + sdkAccount.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext());
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_BEFORE_API, value);
                                        }

                                    }

                                    @Override
                                    public void onFinish(final VegaObject<Account> response) {
                                        hideLoading();
                                        isLoading = false;

                                        // The SDK account object gets this screen's phone number
                                        // before it is saved below.
                                        sdkAccountObject.phone = phone;

                                        // A nonzero backend code puts the backend message in
                                        // txtMessage; the user stays on this screen.
                                        if (response != null && response.getCode() != 0) {
                                            String phone =  VerifyLoginFragment.this.phone;
                                            String network =  NetworkUtil.getNetworkClass(getContext());
                                            String sdkid =   sdkAccountObject.mAccountId;
                                            int cliptvcode =  response.getCode();
                                            String cliptvmsg = response.getMessage();
                                            setErrorMsg(response.getMessage());
                                        }

                                        if (response != null && response.getCode() == 0) {
                                            String phone =  VerifyLoginFragment.this.phone;
                                            String network =  NetworkUtil.getNetworkClass(getContext());
                                            String sdkid =   sdkAccountObject.mAccountId;
                                            int cliptvcode =  response.getCode();
                                            String cliptvmsg = response.getMessage();
                                            // The token from getCltvatk is copied into the SDK
                                            // account before it is turned into JSON under
                                            // "vega_user", so the stored copy carries the token.
                                            sdkAccountObject.token = response.getData().getCltvatk();
                                            String accountJson = new Gson().toJson(sdkAccountObject);
                                            SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", accountJson);
                                            // Login state is published through static fields on
                                            // ClipApplication. checkIdSameInBackend returns early
                                            // when ClipApplication.account is null, so these
                                            // assignments must come before it.
                                            ClipApplication.accountSDK = sdkAccountObject;
                                            ClipApplication.account =response.getData();
                                            Utils.convertAccount(sdkAccountObject);
                                            // These read NativeVegaID's mAccount after
                                            // Utils.convertAccount has been called with the SDK
                                            // account.
                                            vn.com.mimenix.clipvn.util.PreferenceUtil.saveRememberToken(getActivity(), NativeVegaID.getInstance().mAccount);
                                            vn.com.mimenix.clipvn.util.PreferenceUtil.saveRefreshToken(getActivity(), NativeVegaID.getInstance().mAccount.mRefresh_Token);

                                            // The push check runs only for a non-empty stored
                                            // registration id. isEmpty is called directly, so
                                            // getRegistrationId must not return null.
                                            final String token = GcmSharePreferenUtil.getRegistrationId(VerifyLoginFragment.this.getContext());
                                            Log.e(TAG, "=========>" + token);
                                            if (!token.isEmpty()) {
                                                checkIdSameInBackend(token);
                                            }
                                            // Navigation starts right after the push check is
                                            // sent, without waiting for its result.
                                            gotoHomeActivity();

                                            // Loading is hidden once more after 500 ms.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                }
                                            }, 500);

                                        } else {
                                            hideLoading();
                                        }
                                        // After either outcome, sends the "after API" event, which
                                        // adds the backend code and message to the same fields as
                                        // the start event.
                                        SDKAccountObject sdkAccount = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if (sdkAccount != null && response != null) {
                                            String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    sdkAccount.phone + " - " + sdkAccount.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - " +
                                                    response.getCode() + " - " +
                                                    response.getMessage() ;
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, value);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Any thrown error is shown as the generic check_your_otp
                                        // string. isLoading is cleared even when detached, so
                                        // later taps still work.
                                        throwable.printStackTrace();
                                        if(isAdded()) {
                                            setErrorMsg(getResources().getString(R.string.check_your_otp));
                                            hideLoading();
                                        }
                                        isLoading = false;

                                        SDKAccountObject sdkAccount = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                        if (sdkAccount != null) {
                                            // The literal -404 takes the place of a response code
                                            // in the event value, followed by the throwable's
                                            // message.
                                            String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " +
                                                    sdkAccount.phone + " - " + sdkAccount.mAccountId + " - " +
                                                    NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) +
                                                    " - (-404) - " +
                                                    throwable.getMessage();
                                            GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, value);
                                        }
                                    }
                                })
                                .container(VerifyLoginFragment.this)
                                .doRequest();

            }
        });
    }

    /**
     * isLoading is set before validation and reset at once if any box is empty; doLogin's
     * callbacks clear it otherwise. For example, boxes "1","2","","" fail validation, so isLoading
     * is false again and nothing is sent.
     */
    private void processRequest() {
        if (isLoading)
            return;
        isLoading = true;
        if (isValidate()) {
            doLogin();
        } else {
            isLoading = false;
            return;
        }
    }

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             processRequest();
        }
    };

    /**
     * Always rebuilds otp, even when it returns false. For example, boxes "1","2","3","4" give otp
     * "1234" and true, while one empty box gives false.
     */
    private boolean isValidate() {
        String sNo1 = etNo1.getText().toString();
        String sNo2 = etNo2.getText().toString();
        String sNo3 = etNo3.getText().toString();
        String sNo4 = etNo4.getText().toString();
        otp = sNo1 + sNo2 + sNo3 + sNo4;
        if (sNo1.isEmpty() || sNo2.isEmpty() || sNo3.isEmpty() || sNo4.isEmpty())
            return false;
        else return true;
    }



    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        ((AuthActivity) getActivity()).setHomeTitle(getActivity().getString(R.string.text_title_otp));
        setupToolbar();
        initEtFocus();
        // Starts or resumes the countdown; it pairs with removeCallbacks in onPause.
        resendHandlerv.post(resendRun);
    }

    /**
     * Created when the fragment is constructed; it schedules every resendRun tick.
     */
    private Handler resendHandlerv = new Handler();
    /**
     * Seconds left before resend is allowed; reset to 60 after each resend.
     */
    private int count = 60;
    /**
     * Asks SDKLoginByPhone to send a new code. When it replies, this clears all fields, refocuses
     * the first box, resets count to 60, removes its own listener so the button can't be tapped
     * during the new countdown, and restarts resendRun.
     */
    private View.OnClickListener onResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            SDKHelper.SDKLoginByPhone(VerifyLoginFragment.this.getActivity(), VerifyLoginFragment.this.phone, new SDKLoginByPhoneListener() {
                @Override
                public void onResult(int errorCode, String msg) {
                    hideLoading();
                    // Clearing the hidden field fires onTextChanged with length 0, which clears
                    // the first box and turns off continue.
                    if (mPinHiddenEditText != null) mPinHiddenEditText.setText("");
                    etNo1.setText("");
                    etNo2.setText("");
                    etNo3.setText("");
                    etNo4.setText("");

                    etNo1.requestFocus();
                    if (getActivity() == null) {
                        return;
                    }

                    ((AuthActivity) getActivity()).showKeyBoard(etNo1);
                    count = 60;
                    btnResend.setText(getActivity().getResources().getString(R.string.resend_otp_code)+" (60s)");
                    btnResend.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    setTextLogo();

                    btnResend.setOnClickListener(null);
                    resendHandlerv.post(resendRun);
                }
            });
        }
    };

    /**
     * Ticks once a second. While count is above 0, it decrements, shows the seconds left and
     * reposts itself after 1000 ms; at 0 it shows the resend label in white and attaches
     * onResendListener. From 60, the first run shows "(59s)", the sixtieth shows "(0s)", and the
     * sixty-first turns on resend.
     */
    private Runnable resendRun = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting when detached, which ends the tick chain.
            if (getActivity() == null) {
                return;
            }
            try {
                if (count > 0) {
                    count--;
                    if(isAdded())
                        btnResend.setText(getActivity().getResources().getString(R.string.resend_otp_code)+
                            " (" + count + "s"+")");
                    resendHandlerv.postDelayed(resendRun, 1000);
                } else {
                    if(isAdded()) {
                        btnResend.setText(getActivity().getResources().getString(R.string.resend_code));
                        btnResend.setTextColor(getActivity().getResources().getColor(R.color.white));
                        btnResend.setOnClickListener(onResendListener);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hands AuthActivity the four boxes, then resend, then continue, in that order; the previous
     * list is cleared first.
     */
    private void initEtFocus() {
        ArrayList<View> listId = new ArrayList<>();
        listId.add(etNo1);
        listId.add(etNo2);
        listId.add(etNo3);
        listId.add(etNo4);
        listId.add(btnResend);
        listId.add(btnContinue);

        ((AuthActivity) getActivity()).clearArrViewIdFocus();
        ((AuthActivity) getActivity()).setViewIdFocus(listId);
    }


    /**
     * Registers the push id with the backend, using the device id, the id, the fixed os "ANDROID",
     * push_type "firebase" and the member id from ClipApplication.account. It is skipped when no
     * account is set. The response code is read but changes nothing.
     */
    private void sendRegistrationToServer(String id) {
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", id);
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
                    public void onFinish(final VegaObject response) {
                        hideLoading();
                        if (response != null) {
                            final int code = response.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();

    }

    /**
     * Sends the same fields to the check endpoint. Any non-null response then calls
     * sendRegistrationToServer with the same id, whatever its code.
     */
    private void checkIdSameInBackend(final String id) {
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", id);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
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
                    public void onFinish(final VegaObject response) {
                        // Hides loading on both outcomes; on error no registration follows.
                        hideLoading();
                        if (response != null) {
                            sendRegistrationToServer(id);
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();

    }

    /**
     * Shows the keyboard for the given field with flags 0; null fields or detached state do
     * nothing.
     */
    public void showSoftKeyboard(EditText editText) {
        if (editText == null || getActivity() == null) return;
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideSoftKeyboard(EditText editText) {
        if (editText == null || getActivity() == null) return;
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The button is null when views are unbound, so nothing is mirrored then.
        if(btnContinue == null) return;
        // Continue is enabled only at exactly four characters.
        if (s.length() == 4) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }

        // Copies the hidden text into the boxes by length: each branch writes the newest character
        // into its box and clears the boxes after it. Typing "7" then "3" gives length 2, so etNo2
        // becomes "3" while etNo1 keeps "7" from the earlier call.
        if (s.length() == 0) {
            etNo1.setText("");
        } else if (s.length() == 1) {
            etNo1.setText("" + s.charAt(0));
            etNo2.setText("");
            etNo3.setText("");
            etNo4.setText("");
        } else if (s.length() == 2) {
            etNo2.setText("" + s.charAt(1));
            etNo3.setText("");
            etNo4.setText("");
        } else if (s.length() == 3) {
            etNo3.setText("" + s.charAt(2));
            etNo4.setText("");
        } else if (s.length() == 4) {
            etNo4.setText("" + s.charAt(3));
            hideSoftKeyboard(etNo4);
            // The fourth digit submits at once: the keyboard is hidden, and performClick runs
            // continueListener, which leads to processRequest.
            btnContinue.performClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever box gains focus, focus moves to the hidden field so typing always lands there;
        // losing focus is ignored.
        if (hasFocus) {
            setFocus(mPinHiddenEditText);
            showSoftKeyboard(mPinHiddenEditText);
        }
    }

    /**
     * Makes the field focusable, including in touch mode, before asking for focus.
     */
    public static void setFocus(EditText editText) {
        if (editText == null) return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events on the hidden field are handled; every other view or action returns
        // false.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.pin_hidden_edittext:
                    // Delete clears the box matching the current length, drops the last hidden
                    // character and moves the cursor to the end. For "123", etNo3 is cleared and
                    // the text becomes "12"; onTextChanged then rewrites etNo2 and clears etNo3
                    // and etNo4. Returning true consumes the key, so the default delete doesn't
                    // remove a second character.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (mPinHiddenEditText.getText().length() == 4)
                            etNo4.setText("");
                        else if (mPinHiddenEditText.getText().length() == 3)
                            etNo3.setText("");
                        else if (mPinHiddenEditText.getText().length() == 2)
                            etNo2.setText("");
                        else if (mPinHiddenEditText.getText().length() == 1)
                            etNo1.setText("");

                        if (mPinHiddenEditText.length() > 0) {
                            mPinHiddenEditText.setText(mPinHiddenEditText.getText().subSequence(0, mPinHiddenEditText.length() - 1));
                            mPinHiddenEditText.setSelection(mPinHiddenEditText.length());
                        }

                        return true;
                    }
                    break;
            }
        }
        return false;
    }


}
