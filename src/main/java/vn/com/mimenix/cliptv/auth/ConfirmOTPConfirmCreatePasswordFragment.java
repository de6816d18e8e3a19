/*
 * Runs the final OTP step of phone sign-up. The phone number and chosen password come from the
 * fragment arguments, and an OTP is requested through the SDK when the view is built. Verifying
 * registers the account through the SDK. That SDK account is saved as JSON under "vega_user" and
 * in ClipApplication.accountSDK, then sent to the app's own login endpoint as the map built by
 * params. A successful login replaces the stored account with one carrying the returned token,
 * identifies the user to Insider, may register the push token through two chained requests, and
 * opens HomeActivity.
 */
package vn.com.mimenix.cliptv.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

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

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.VerifyOTPBaseFragment;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginByPhoneListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

/**
 * Overrides the base hooks onResendOtp, onVerifyOtp and initView; getOtp, setMessage, showLoading,
 * hideLoading and popupMessage are inherited from VerifyOTPBaseFragment.
 */
public class ConfirmOTPConfirmCreatePasswordFragment extends VerifyOTPBaseFragment {
    /**
     * Read from the "phone number" argument in initView. It is used for sending and verifying the
     * OTP, and after login it overwrites account.phone.
     */
    private String phone;
    /**
     * Read from the "PASSWORD" argument and passed only to doConfirmOtpToRegister.
     */
    private String password;

    private void setupToolbar() {
        // Does nothing unless the host is AuthActivity: it hides the logo and close button, shows
        // a back icon and sets an empty title.
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setVisibilityLogo(false);
            ((AuthActivity) getActivity()).setVisibilityBack(true);
            ((AuthActivity) getActivity()).setVisibilityClose(false);
            ((AuthActivity) getActivity()).setIconBack(R.drawable.ic_back_slight);
            ((AuthActivity) getActivity()).setHomeTitle("");
            ((AuthActivity) getActivity()).setOnClickBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops only when the back stack has an entry, so with an empty stack the click
                    // does nothing; the null checks cover a fragment that is no longer attached.
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null
                            && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set again on every resume, so a return to this fragment from the back
        // stack restores its back icon and click handler.
        setupToolbar();
    }

    @Override
    protected void onResendOtp() {
        showLoading();
        // Uses the same SDK call as the first send in initView. Error code 0 counts as success;
        // any other code shows a fixed failure string, and the SDK's msg is not shown.
        SDKHelper.SDKLoginByPhone(getActivity(), phone, new SDKLoginByPhoneListener() {
            @Override
            public void onResult(int errorCode, String msg) {
                hideLoading();
                if (errorCode == 0) {
                    // The text comes from the application instance, not the fragment's own
                    // resources.
                    String msgSuccess = ClipApplication.getInstance().getString(R.string.resend_otp_create_password_success);
                    popupMessage(msgSuccess);
                } else {
                    String msgFail = ClipApplication.getInstance().getString(R.string.resend_otp_create_password_fail);
                    popupMessage(msgFail);
                }
            }
        });
    }

    @Override
    protected void onVerifyOtp() {
        // onStart shows the loader. onError shows a generic retry text. onSuccess checks the SDK
        // error code before anything else.
        SDKHelper.doConfirmOtpToRegister(getActivity(), phone, getOtp(), password, new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                hideLoading();
                popupMessage(ClipApplication.getInstance().getString(R.string.retry_login_text));
            }

            @Override
            public void onSuccess(int errorCode, String msg, SDKAccountObject account) {
                hideLoading();
                if (errorCode == 0) {
                    InsiderLogEventUtils.logEventRegisterSuccess();

                    // Facebook registration event, tagged with the same label that sendEventSignUp
                    // receives.
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_content", "DangkyquaSoDienThoai");
                    Utils.trackEvent(FacebookSdk.getApplicationContext(), "fb_mobile_complete_registration", parameters);
                    Utils.sendEventSignUp("DangkyquaSoDienThoai", FacebookSdk.getApplicationContext());

                    Gson gson = new Gson();
                    String jsonSDKAPI = gson.toJson(account);
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", jsonSDKAPI);
                    ClipApplication.accountSDK = account;

                    Utils.convertAccount(account);
                    vn.com.mimenix.clipvn.home.SDKHelper.checkGoogleIAP(getActivity());

                    String deviceId = Utils.getDeviceId(getActivity());

                    // POSTs the map from params to the login endpoint and parses the reply as
                    // VegaObject<Account>. Its callbacks close over account and phone from this
                    // scope.
                    ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                            .params(params(account, deviceId))
                            .type(RequestType.POST)
                            .dataType(new TypeToken<VegaObject<Account>>() {
                            }.getType())
                            .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                    // The "before API" event is logged only when PreferenceUtil
                                    // returns an account. The text is "version - phone - accountId
                                    // - network".
                                    SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());

                                    if (accountSDK != null) {
                                        String deviceInfo = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext());

                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_BEFORE_API, deviceInfo);
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    error.printStackTrace();
                                    // Fragment.getResources throws once the fragment is detached,
                                    // so the message and loader are touched only while it is
                                    // added. The Insider flag and logging below still run.
                                    if (isAdded()) {
                                        popupMessage(getResources().getString(R.string.check_your_otp));
                                        hideLoading();
                                    }

                                    Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                                    SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());

                                    if (accountSDK != null) {
                                        String deviceInfo = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext())
                                                + " - (-404) - " + error.getMessage();
                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, deviceInfo);
                                    }
                                }

                                @Override
                                public void onFinish(VegaObject<Account> value) {
                                    hideLoading();
                                    account.phone = phone;
                                    if (value != null && value.getCode() != 0) {
                                        String deviceInfo = phone + " - " + NetworkUtil.getNetworkClass(getContext()) + " - " + account.mAccountId + " - " + value.getCode() + " - " + value.getMessage();
                                        GASend.send(getContext(), "\u0110\u0102NG NH\u1eacP", "\u0110\u0102NG NH\u1eacP CLIP - SAU KHI G\u1eccI API", deviceInfo);
                                        ConfirmOTPConfirmCreatePasswordFragment.this.popupMessage(value.getMessage());
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                                    }
                                    // Code 0 is success. From here on, value.getData() is read
                                    // without a null check.
                                    if (value != null && value.getCode() == 0) {
                                        InsiderIdentifiers identifiers = new InsiderIdentifiers();
                                        // Insider gets the phone and account id returned by the
                                        // backend, not the ones held by the SDK account.
                                        identifiers.addPhoneNumber(value.getData().getPhone());
                                        identifiers.addUserID(value.getData().getAccountId());
                                        Insider.Instance.getCurrentUser().login(identifiers);
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithString("user_name", value.getData().getAccount_name());
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);

                                        InsiderLogEventUtils.logEventLoginSuccess();

                                        String deviceInfo = phone + " - " + NetworkUtil.getNetworkClass(getContext())  + " - "
                                                + account.mAccountId + " - " + value.getCode() + " - " + value.getMessage();
                                        GASend.send(getContext(), "\u0110\u0102NG NH\u1eacP", "\u0110\u0102NG NH\u1eacP CLIP - SAU KHI G\u1eccI API", deviceInfo);

                                        // The backend token field replaces the SDK token before
                                        // the account is saved again and published.
                                        account.token = value.getData().getCltvatk();

                                        Gson gson = new Gson();
                                        String jsonCurProduct = gson.toJson(account);
                                        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", jsonCurProduct);

                                        ClipApplication.accountSDK = account;
                                        // Push registration depends on ClipApplication.account, so
                                        // it has to be set before checkIdSameInBackend runs.
                                        ClipApplication.account = value.getData();

                                        Utils.convertAccount(account);

                                        String token = GcmSharePreferenUtil.getRegistrationId(getContext());
                                        // Push registration is skipped when the stored
                                        // registration id is empty.
                                        if (!token.isEmpty()) {
                                            checkIdSameInBackend(token);
                                        }
                                        // Navigation starts straight away and does not wait for
                                        // the push requests, which run on their own.
                                        gotoHomeActivity();

                                        // Hides the loader again 500 ms later, through a Handler
                                        // on the current thread's looper, while HomeActivity is
                                        // starting.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                            }
                                        }, 500);
                                    } else {
                                        hideLoading();
                                    }
                                    // Runs for every non-null response, success or not. It logs
                                    // the "after API" event with the stored SDK account and the
                                    // server code and message.
                                    SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                    if (accountSDK != null && value != null) {
                                        String deviceInfo = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + accountSDK.phone + " - " + accountSDK.mAccountId + " - " + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext())
                                                + " - " + value.getCode() + " - " + value.getMessage();

                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, deviceInfo);
                                    }
                                }


                            })
                            .container(this)
                            .doRequest();
                } else {
                    ConfirmOTPConfirmCreatePasswordFragment.this.popupMessage(msg);
                }
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These keys must match the ones the caller put in the arguments, and getArguments() must
        // not be null or this line throws.
        phone = getArguments().getString("phone number");
        password = getArguments().getString("PASSWORD");
        super.initView(savedInstanceState);
        // The prompt shows the phone number after Utils.hidePhoneNumber.
        setMessage(getString(R.string.forgot_password_message, Utils.hidePhoneNumber(phone)));

        // Sends the first OTP when the view is built. The result is ignored, so a failed send
        // shows nothing here, unlike onResendOtp.
        SDKHelper.SDKLoginByPhone(getActivity(), phone, new SDKLoginByPhoneListener() {
            @Override
            public void onResult(int errorCode, String msg) {

            }
        });

    }

    /**
     * Does nothing until ClipApplication.account is set. Posts the device id, push token, OS, push
     * type and member id. Any non-null reply, whatever its code, leads to sendRegistrationToServer
     * with the same token.
     */
    private void checkIdSameInBackend(final String idOld) {
        if (ClipApplication.account == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", idOld);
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
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // hideLoading is called here too, even though nothing in this request
                        // shows the loader.
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject value) {
                        hideLoading();
                        if (value != null) {
                            sendRegistrationToServer(idOld);
                        }


                    }
                })
                .container(ConfirmOTPConfirmCreatePasswordFragment.this)
                .doRequest();
    }

    /**
     * Posts the same kind of parameter map as checkIdSameInBackend, with the given token, to the
     * push registration endpoint. It also returns early when there is no backend account.
     */
    private void sendRegistrationToServer(final String id) {
        if (ClipApplication.account == null) {
            return;
        }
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
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject value) {
                        // Hiding the loader is the only thing done on completion that affects what
                        // the user sees.
                        hideLoading();
                        if (value != null) {
                            switch (value.getCode()) {
                                case 0:


                                    break;
                                default:
                                    break;
                            }

                        }


                    }
                })
                .container(ConfirmOTPConfirmCreatePasswordFragment.this)
                .doRequest();
    }

    /**
     * Returns quietly if the fragment is detached. Otherwise it opens HomeActivity with an empty
     * extras bundle.
     */
    private void gotoHomeActivity() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), HomeActivity.class);

        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the host activity takes the auth screens off the task, so Back in HomeActivity
        // does not return to them.
        getActivity().finish();
    }

    /**
     * Returns null for a null account. Otherwise it gives a map whose keys are fixed, apart from
     * serial_number. Missing string fields are sent as "", so the backend always sees every key.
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
        // A null phone and an empty phone both become "".
        if (accountSDK.phone != null && accountSDK.phone.length() > 0) {
            params.put("phone", accountSDK.phone);
        } else {
            params.put("phone", "");
        }
        // A null device id is sent as "".
        params.put("device_id", (deviceId == null ? "" : deviceId));
        if (accountSDK.email != null) {
            params.put("email", accountSDK.email);
        } else {
            params.put("email", "");
        }
        // username and account_name both take mName.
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
        // A status of 0 is sent as "" and any other value as its decimal text. For example, 1
        // gives "1", so an unset status and 0 look the same.
        if (accountSDK.mVerifyMobileStatus != 0) {
            params.put("is_verify_mobile", "" + accountSDK.mVerifyMobileStatus);
        } else {
            params.put("is_verify_mobile", "");
        }

        if (accountSDK.mVerifyEmailStatus != 0) {
            params.put("is_verify_email", "" + accountSDK.mVerifyEmailStatus);
        } else {
            params.put("is_verify_email", "");
        }

        if (accountSDK.mAvatar != null) {
            params.put("avatar", accountSDK.mAvatar);
        } else {
            params.put("avatar", "");
        }

        // address and birth_day are always sent empty.
        params.put("address", "");
        params.put("birth_day", "");
        if (accountSDK.mRefreshToken != null) {
            params.put("refresh_token", accountSDK.mRefreshToken);
        } else {
            params.put("refresh_token", "");
        }


        params.put("platform", "smart_phone");
        // serial_number is added only when Build.BRAND contains this exact lowercase substring,
        // since String.contains is case-sensitive. With READ_PHONE_STATE granted, the IMEI is
        // sent; otherwise the device id is used.
        if (Build.BRAND.contains("xiaomi")) {
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                params.put("serial_number", Utils.getImei(ClipApplication.getInstance()));
            } else {
                params.put("serial_number", Utils.getDeviceId(ClipApplication.getInstance()));
            }
        }
        // manufacturer is always sent, whatever the brand.
        params.put("manufacturer", Build.MANUFACTURER);

        return params;
    }
}
