/*
 * Second step of password recovery: the user enters the OTP sent to their phone, and the fragment
 * sets the new password and then logs in. initView reads the phone, the new password and the
 * existing account from the arguments and requests an OTP straight away. onVerifyOtp confirms the
 * OTP with the SDK, stores the returned account, then posts it (built by params) to the login
 * endpoint. On login code 0 it saves the token, updates the shared ClipApplication account fields,
 * registers the push token through checkIdSameInBackend and then sendRegistrationToServer, and
 * opens HomeActivity.
 */
package vn.com.mimenix.cliptv.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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

public class ConfirmOTPForgotPasswordFragment extends VerifyOTPBaseFragment {

    /**
     * Phone number and new password taken from the "phone number" and "PASSWORD" arguments; used
     * to send the OTP, to confirm it and in the login logs.
     */
    private String phone;
    private String password;
    /**
     * Account found for this phone before this screen, from the "ACCOUNT_EXIST" argument; its
     * mAccountId identifies the account whose password is reset.
     */
    private SDKAccountObject accountExist;
    private boolean isExistInSystem = false;

    /**
     * Sets up the host toolbar for this screen (back icon, title, no logo or close) and only acts
     * when hosted by AuthActivity. It runs from onResume so the toolbar is set again each time the
     * fragment returns to the front, for example after a fragment stacked above it is popped.
     */
    private void setupToolbar() {
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setVisibilityLogo(false);
            ((AuthActivity) getActivity()).setVisibilityBack(true);
            ((AuthActivity) getActivity()).setVisibilityClose(false);
            ((AuthActivity) getActivity()).setIconBack(R.drawable.ic_back_slight);
            ((AuthActivity) getActivity()).setHomeTitle(getActivity().getString(R.string.confirm_password_title));
            ((AuthActivity) getActivity()).setOnClickBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops only when the back stack has an entry, so a back press on a root
                    // fragment does nothing rather than popping an empty stack.
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null
                            && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                        getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        // Undoes the setupForShowLogoOrNot(false) call made in initView, so the host shows its
        // logo again once this screen is gone.
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setupForShowLogoOrNot(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onResendOtp() {
        SDKHelper.SDKLoginByPhone(getActivity(), phone, new SDKLoginByPhoneListener() {

            @Override
            public void onResult(int result, String msg) {
                if (result == 0) {
                    String message = ClipApplication.getInstance().getString(R.string.message_send_otp_success);
                    popupMessage(message);
                } else {
                    popupMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onVerifyOtp() {
        showLoading();
        setEnableConfirmButton(false);
        if (accountExist == null) return;
        SDKHelper.doConfirmOtpToResetPassword(getActivity(), phone, getOtp(),
                password, accountExist.mAccountId, new SDKOnResultRequestListener<SDKAccountObject>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
                setEnableConfirmButton(true);
            }

            @Override
            public void onSuccess(int code, String message,
                                  SDKAccountObject data) {
                // The button is enabled again as soon as the SDK replies. The loading indicator
                // stays up through the login request that follows and is hidden in its callbacks.
                setEnableConfirmButton(true);
                if (code == 0) {
                    Gson gson = new Gson();
                    String objectJson = gson.toJson(data);
                    // The SDK account is stored under "vega_user" now, before the app login. The
                    // copy is overwritten at the code 0 branch below, once the login token is
                    // known.
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", objectJson);
                    ClipApplication.accountSDK = data;
                    Utils.convertAccount(ClipApplication.accountSDK);
                    //check xem account có accept iap của google không
                    vn.com.mimenix.clipvn.home.SDKHelper.checkGoogleIAP(getActivity());
                    final String deviceId = Utils.getDeviceId(getActivity());
                    // params(data, deviceId) turns the confirmed account into the login form
                    // fields. The response is parsed as VegaObject<Account>, and container ties
                    // the request to this fragment.
                    ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                            .params(ConfirmOTPForgotPasswordFragment.this.params(data, deviceId)).type(RequestType.POST).dataType(new TypeToken<VegaObject<Account>>(){}.getType())
                            .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {

                                @Override
                                public void onStart() {
                                    // Logs a before-API login event only when an account is
                                    // already saved in preferences. The event value joins the app
                                    // version, phone, account id and network class with " - ".
                                    SDKAccountObject account = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                    if (account != null) {
                                        String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + account.phone + " - " + account.mAccountId + " - "
                                                + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext());
                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_BEFORE_API, value);
                                    }
                                }

                                @Override
                                public void onFinish(VegaObject<Account> result) {
                                    hideLoading();
                                    // The phone typed on the earlier screen is written into the
                                    // account here, so every later save of data includes it.
                                    data.phone = phone;
                                    // A non-zero code is a failed login. It is logged, its server
                                    // message is shown and the login status attribute is set to
                                    // false. A null result skips both branches and only hides the
                                    // loading indicator.
                                    if (result != null && result.getCode() != 0) {
                                        String log = phone + " - " + NetworkUtil.getNetworkClass(getContext()) + " - "
                                                + data.mAccountId + " - " + result.getCode() + " - " + result.getMessage();
                                        GASend.send(getContext(), "ĐĂNG NHẬP", "ĐĂNG NHẬP CLIP - SAU KHI GỌI API", log);
                                        popupMessage(result.getMessage());
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                                    }
                                    if (result != null && result.getCode() == 0) {
                                        // Identifies the user to Insider by phone and account id
                                        // before the custom attributes and the login-success
                                        // event, so they go to the logged-in profile.
                                        InsiderIdentifiers insiderIdentifiers = new InsiderIdentifiers();
                                        insiderIdentifiers.addPhoneNumber(result.getData().getPhone());
                                        insiderIdentifiers.addUserID(result.getData().getAccountId());
                                        Insider.Instance.getCurrentUser().login(insiderIdentifiers);

                                        Insider.Instance.getCurrentUser().setCustomAttributeWithString("user_name", result.getData().getAccount_name());
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);
                                        InsiderLogEventUtils.logEventLoginSuccess();
                                        String log = phone + " - " + NetworkUtil.getNetworkClass(getContext()) + " - "
                                                + data.mAccountId + " - " + result.getCode() + " - " + result.getMessage();
                                        GASend.send(getContext(), "ĐĂNG NHẬP", "ĐĂNG NHẬP CLIP - SAU KHI GỌI API", log);
                                        // The login token from the response replaces the SDK
                                        // token. The account is then saved again and set as
                                        // ClipApplication.accountSDK, so later code reads the
                                        // version that holds this token.
                                        data.token = result.getData().getCltvatk();
                                        Gson gson = new Gson();
                                        String objectJson = gson.toJson(data);
                                        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", objectJson);
                                        ClipApplication.accountSDK = data;
                                        // ClipApplication.account must be set before
                                        // checkIdSameInBackend runs, because that method and
                                        // sendRegistrationToServer both return early when it is
                                        // null.
                                        ClipApplication.account = result.getData();
                                        Utils.convertAccount(data);
                                        String lastPushTokenCheckPush = GcmSharePreferenUtil.getRegistrationId(getContext());
                                        // A push token is checked with the backend only when one
                                        // is stored. An empty string skips the check, and
                                        // navigation goes ahead either way.
                                        if (!lastPushTokenCheckPush.isEmpty()) {
                                            checkIdSameInBackend(lastPushTokenCheckPush);
                                        }
                                        gotoHomeActivity();
                                    }
                                    // The after-API event is logged for both codes, as long as a
                                    // response arrived and an account is saved in preferences. It
                                    // adds the response code and message to the same fields as the
                                    // before-API event.
                                    SDKAccountObject account = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                    if (account != null && result != null) {
                                        String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + account.phone + " - " + account.mAccountId + " - "
                                                + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext()) + " - "
                                                + result.getCode() + " - " + result.getMessage();
                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, value);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network or parse failure of the login request. The
                                    // OTP-check message is shown only while the fragment is
                                    // attached, because getResources needs a host. The logged
                                    // event uses -404 as the code, since no response code exists.
                                    hideLoading();
                                    e.printStackTrace();
                                    if (isAdded())
                                        popupMessage(getResources().getString(R.string.check_your_otp));
                                    Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status", false);
                                    SDKAccountObject account = PreferenceUtil.getAccountInformation(FacebookSdk.getApplicationContext());
                                    if (account != null) {
                                        String value = SDKHelper.versionApp(FacebookSdk.getApplicationContext()) + " - " + account.phone + " - " + account.mAccountId + " - "
                                                + NetworkUtil.getNetworkClass(FacebookSdk.getApplicationContext())
                                                + " - (-404) - " + e.getMessage();
                                        GASend.sendEventLogin(FacebookSdk.getApplicationContext(), GASend.ACTION_LOGIN_CLIP_AFTER_API, value);
                                    }
                                }

                            }).container(ConfirmOTPForgotPasswordFragment.this).doRequest();
                } else {
                    hideLoading();
                    popupMessage(message);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setupForShowLogoOrNot(false);
        }
        rlLogo.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        phone = bundle.getString("phone number");
        password = bundle.getString("PASSWORD");
        accountExist = (SDKAccountObject) bundle.getSerializable("ACCOUNT_EXIST");

        super.initView(savedInstanceState);
        String content = getString(R.string.forgot_password_message,
                Utils.hidePhoneNumber(phone));
        setMessage(content);
        // Sends the first OTP as soon as the screen opens. The result is ignored here, while
        // onResendOtp reports it.
        SDKHelper.SDKLoginByPhone(getActivity(), phone,
                new SDKLoginByPhoneListener() {
                    @Override
                    public void onResult(int result, String msg) {
                    }
                });
    }

    /**
     * Asks the backend to check this device's push token against the logged-in member. A non-null
     * response of any code leads to sendRegistrationToServer with the same token, while a null
     * response or an error stops the chain.
     */
    private void checkIdSameInBackend(final String token) {
        if (ClipApplication.account == null) {
            return;
        }
        // The same five fields are sent to the register call below: device id, push token, the
        // fixed os and push_type values, and the member id from ClipApplication.account.
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", token);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CHECK_PUSH_NITIFYCATION_REQUEST)
                .params(params).type(RequestType.POST).dataType(new TypeToken<VegaObject>(){}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data != null) {
                            sendRegistrationToServer(token);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                }).doRequest();
    }

    /**
     * Registers the push token for the device and member, with the same field set as
     * checkIdSameInBackend. Apart from hiding the loading indicator, the response code is read but
     * not acted on.
     */
    private void sendRegistrationToServer(String token) {
        if (ClipApplication.account == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", token);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.REGISTER_PUSH_NOTIFYCATION_REQUEST)
                .params(params).type(RequestType.POST).dataType(new TypeToken<VegaObject>(){}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data != null) {
                            data.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                }).doRequest();
    }

    /**
     * Sets isForgotPassword on the application so HomeActivity can tell it was reached through
     * password recovery, starts it with an empty extras bundle and finishes the auth activity.
     * Pressing back from home therefore does not return to this flow. Nothing happens if the
     * fragment is detached.
     */
    private void gotoHomeActivity() {
        if (getActivity() == null) {
            return;
        }
        ClipApplication.getInstance().isForgotPassword = true;
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        Bundle b = new Bundle();
        intent.putExtras(b);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds the login request form from an SDK account and returns null for a null account. Every
     * text field is always present: a null value, or an empty phone, is sent as "". Address and
     * birth_day are always "", and platform and manufacturer are always set.
     */
    public HashMap<String, String> params(SDKAccountObject account, String deviceId){
        if(account == null)
            return null;
        HashMap<String, String> params = new HashMap<>();
        if (account.mAccountId != null)
            params.put("account_id", account.mAccountId);
        else params.put("account_id", "");

        if(account.mName != null)
            params.put("account_name", account.mName);
        else
            params.put("account_name", "");

        if(account.mAccessToken != null)
            params.put("access_token", account.mAccessToken);
        else
            params.put("access_token", "");

        if (account.phone != null && account.phone.length() > 0)
            params.put("phone", account.phone);
        else
        params.put("phone", "");
        params.put("device_id", deviceId == null ? "" : deviceId);
        if (account.email != null)
            params.put("email", account.email);
        else
            params.put("email","");

        if (account.mName != null)
            params.put("username", account.mName);
        else
            params.put("username","");

        if (account.mFullName != null)
            params.put("fullname",account.mFullName);
        else
            params.put("fullname","");

        // A verify status of 0 is sent as an empty string, not "0". For example, status 1 gives
        // "1" and status 0 gives "".
        if(account.mVerifyMobileStatus != 0)
            params.put("is_verify_mobile",(account.mVerifyMobileStatus)+"");
        else
            params.put("is_verify_mobile","");

        if (account.mVerifyEmailStatus != 0)
            params.put("is_verify_email", account.mVerifyEmailStatus+"");
        else
            params.put("is_verify_email","");

        if (account.mAvatar != null)
            params.put("avatar", account.mAvatar);
        else
            params.put("avatar","");

        params.put("address","");
        params.put("birth_day","");

        if (account.mRefreshToken != null)
            params.put("refresh_token", account.mRefreshToken);
        else
            params.put("refresh_token","");
            // Runs for every account whatever the indentation suggests, since the refresh_token
            // if/else above ends before this line.
            params.put("platform", "smart_phone");
        // serial_number is added only when Build.BRAND contains the lowercase text "xiaomi", a
        // case-sensitive match. With READ_PHONE_STATE granted it holds the value from
        // Utils.getImei, and otherwise the device id. On other brands the key is left out.
        if(Build.BRAND.contains("xiaomi")){
            if(ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
                params.put("serial_number", Utils.getImei(ClipApplication.getInstance()));
            }else {
                params.put("serial_number", Utils.getDeviceId(ClipApplication.getInstance()));
            }
        }
        params.put("manufacturer", Build.MANUFACTURER);
        return params;
    }
}
