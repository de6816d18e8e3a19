/*
 * Provides the shared base for the app's API calls. Each request built on it sends device, app and
 * account headers together with an MD5 signature, and a callback registered in the constructor
 * inspects the code of each finished response. A refresh-token code with the USE_3G preference at
 * 1 calls refreshToken, which retries the refresh call, then either stores the new account and
 * tokens or clears them and returns to WelcomeActivity. A sign-failure code re-runs doRequest
 * after a delay a limited number of times before showing the server message. A require-login code
 * clears stored account data and restarts at WelcomeActivity. The retry counters are per-instance
 * fields, so they count only attempts made through the same request object.
 */
package vn.com.mimenix.cliptv.api;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.castlabs.android.drm.Drm;
import com.castlabs.android.drm.DrmUtils;
import com.google.gson.Gson;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.model.VegaObjectList;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G.ApiService;
import vn.com.mimenix.cliptv.api.retrofitRefreshTokenUse3G.ApiUtils;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class BaseRequest extends FaRequest {

    public static final String API_ENDPOINT = "https://api.video-service.example/";
    public static final String API_ENDPOINT_QNET = "https://api.partner-service.example";
    /**
     * Appended as the last field of every sign string built in getHeaders.
     */
    private static final String KEY = "YOUR_SIGN_KEY";
    private String deviceName = android.os.Build.BRAND;
    private String os = "android";
    private String version = "14.7";
    private String platForm = "smart_phone";
    /**
     * These are read once when the instance is created, so every request from this object reuses
     * the same device id, MAC and serial. A null device id is sent as xxx.
     */
    String deviceId = Utils.getDeviceId(ClipApplication.getInstance());
    String macAddress = Utils.getMacAddr();
    String serial = Utils.getSerialNumber();
    private ApiService mServices;
    private static final String TAG = "BaseRequest";
    /**
     * Counts the sign-failure retries this instance has already run. It rises only when a delayed
     * retry actually fires, not when it is scheduled.
     */
    private int count = 0;
    /**
     * Set when a refresh returns account data. After the refresh attempts run out it is checked to
     * decide whether to call gotoReLogin.
     */
    private boolean obtained = false;
    /**
     * Counts refresh attempts made after the first one. It is reset to 0 only after a successful
     * refresh.
     */
    private int countRefresh = 0;

    /**
     * Gets the refresh-token service and registers the response callback. The callback runs for
     * every finished request of this instance, including retries started by doRequest.
     */
    public BaseRequest() {
        mServices = ApiUtils.getAPIService();
        addCallBack(new RequestCallBack() {
            @Override
            public void onFinish(Object data) {
                // A null result carries no code, so nothing is handled.
                if (data == null) {
                    return;
                }
                // When the result is neither a VegaObject nor a VegaObjectList, the code stays 0
                // and the message empty. Such results fall through the branches below unless one
                // of the Const codes is 0.
                int code = 0;
                String message = "";
                if (data instanceof VegaObject) {
                    code = ((VegaObject) data).getCode();
                    message = ((VegaObject) data).getMessage();
                }
                if (data instanceof VegaObjectList) {
                    code = ((VegaObjectList) data).getCode();
                    message = ((VegaObjectList) data).getMessage();
                }
                // Refresh happens only when the USE_3G preference is 1. Otherwise the code goes on
                // to the sign-failure and require-login checks.
                if (code == Const.CODE_REFRESH_TOKEN && SharedPrefsUtils.getIntegerPreference(ClipApplication.getInstance(), "USE_3G", 0) == 1) {
                    refreshToken();
                } else if (code == Const.CODE_SIGN_FAIL){
                    String request = "";
                    String sign = "";
                    // These values come from a new getHeaders call, so the logged request-time and
                    // sign are generated at logging time.
                    request = getHeaders().get("request-time");
                    sign = getHeaders().get("sign");
                    String label =TrackingUtil.getLabel(ClipApplication.getInstance(),request +"-"+sign+"-"+code+"-"+message+"-"+path);
                    GASend.sendEventLogin(ClipApplication.getInstance(),"HASH KEY SAI",label);
                    // Retry the request a few times before showing the server message
                    if (count <= 2) {
                        // Trace: at count 0, 1 and 2, each failure schedules a retry 3000 ms
                        // later. Count becomes 3 only when the third retry runs, so the next sign
                        // failure shows the message instead. The increment happens inside the
                        // runnable, so two failures that arrive before a retry fires both see the
                        // old count. new Handler() binds to the Looper of the calling thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doRequest();
                                count++;
                            }
                        }, 3000);

                    }else {
                        // The message is shown only for an Activity container or a Fragment that
                        // has an activity. Any other container gets no feedback.
                        if (container instanceof Activity){
                            Toast.makeText(((Activity) container), message, Toast.LENGTH_LONG).show();
                        }
                        if (container instanceof Fragment && ((Fragment) container).getActivity() != null){
                            Toast.makeText((((Fragment) container).getActivity()), message, Toast.LENGTH_LONG).show();

                        }
                    }
                    // Returning here keeps a sign failure from reaching the require-login
                    // handling.
                    return;
                }
                if (code == Const.CODE_REQUIRE_LOGIN){
                    // With no container there is nothing to finish, so the require-login code is
                    // ignored.
                    if (container != null){
                        if (container instanceof Activity){
                            // Tracking is wrapped in a try block so that an exception while
                            // building labels still logs a fallback event and does not stop the
                            // logout below.
                            try {
                                String request = "";
                                String sign = "";
                                request = getHeaders().get("request-time");
                                sign = getHeaders().get("sign");
                                String label =TrackingUtil.getLabel(((Activity) container),request +"-"+sign+"-"+code+"-"+message+"-"+((Activity) container).getClass().getSimpleName()+"-"+path);
                                GASend.sendEventLogin(((Activity) container),"OUT TÀI KHOẢN",label);
                                String welcomeLabel =TrackingUtil.getLabel(ClipApplication.getInstance(),((Activity) container).getClass().getSimpleName()+"-BaseRequest");
                                GASend.sendEventLogin(ClipApplication.getInstance(),"VỀ WELCOME",welcomeLabel);
                            }catch (Exception e){
                                e.printStackTrace();
                                String request = "";
                                String sign = "";
                                request = getHeaders().get("request-time");
                                sign = getHeaders().get("sign");
                                String label =TrackingUtil.getLabel(ClipApplication.getInstance(),request +"-"+sign+"-"+code+"-"+message+"-"+"activity null-"+path);
                                GASend.sendEventLogin(ClipApplication.getInstance(),"OUT TÀI KHOẢN",label);
                                String welcomeLabel =TrackingUtil.getLabel(ClipApplication.getInstance(),"activity null-"+"BaseRequest");
                                GASend.sendEventLogin(ClipApplication.getInstance(),"VỀ WELCOME",welcomeLabel);
                            }
                            // Builds a log line from the build number, the phone (or the account
                            // name when the phone is null or empty), the account id, the network
                            // class and whether each token is present. These values are read here,
                            // before clearDataSDK runs.
                            String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                            String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                            SDKAccountObject accountObject = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                            String phone = "";
                            String id = "";
                            if (accountObject != null){
                                if (accountObject.phone != null && !accountObject.phone.isEmpty()){
                                    phone = accountObject.phone;
                                } else {
                                    phone = accountObject.mName;
                                }
                                id = accountObject.mAccountId;
                            }
                            String message_log = NativeVegaID.getInstance().build_number + "-"+ phone +"-"+id+ "-"+NetworkUtil.getNetworkClass(ClipApplication.getInstance())+"-"+ (accessToken != null ? "token" : "null") + "-" +(refreshToken != null ? "token" : "null") +"-BaseRequest";
                            GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "CLEAR DATA SDK", message_log);
                            // Blanks the stored vega_user and clears SDK data, then opens
                            // WelcomeActivity from the application context, which requires
                            // FLAG_ACTIVITY_NEW_TASK. finishAffinity then closes this activity and
                            // those below it that share its affinity.
                            SharedPrefsUtils.setStringPreference(((Activity) container), "vega_user", "");
                            SDKHelper.clearDataSDK((Activity) container);
                            Intent intent = new Intent(ClipApplication.getInstance(), WelcomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            ClipApplication.getInstance().startActivity(intent);
                            ((Activity) container).finishAffinity();
                        } else if (container instanceof Fragment){
                            // A Fragment without an activity has nothing to finish, so in that
                            // case the require-login code is ignored.
                            if (((Fragment)container).getActivity() != null){
                                try {
                                    String request = "";
                                    String sign = "";
                                    request = getHeaders().get("request-time");
                                    sign = getHeaders().get("sign");
                                    String label = TrackingUtil.getLabel(((Fragment) container).getActivity(), request + "-" + sign + "-" + code + "-" + message + "-" + ((Fragment) container).getClass().getSimpleName() + "-" + path);
                                    GASend.sendEventLogin(((Fragment) container).getActivity(), "OUT TÀI KHOẢN", label);
                                    String welcomeLabel = TrackingUtil.getLabel(ClipApplication.getInstance(), ((Fragment) container).getClass().getSimpleName() + "-BaseRequest");
                                    GASend.sendEventLogin(ClipApplication.getInstance(), "VỀ WELCOME", welcomeLabel);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    String request = "";
                                    String sign = "";
                                    request = getHeaders().get("request-time");
                                    sign = getHeaders().get("sign");
                                    String label =TrackingUtil.getLabel(ClipApplication.getInstance(),request +"-"+sign+"-"+code+"-"+message+"-"+"fragment null-"+path);
                                    GASend.sendEventLogin(ClipApplication.getInstance(),"OUT TÀI KHOẢN",label);
                                    String welcomeLabel =TrackingUtil.getLabel(ClipApplication.getInstance(),"fragment null-"+"BaseRequest");
                                    GASend.sendEventLogin(ClipApplication.getInstance(),"VỀ WELCOME",welcomeLabel);
                                }
                                String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                                String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                                SDKAccountObject accountObject = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                                String phone = "";
                                String id = "";
                                if (accountObject != null){
                                    if (accountObject.phone != null && !accountObject.phone.isEmpty()){
                                        phone = accountObject.phone;
                                    } else {
                                        phone = accountObject.mName;
                                    }
                                    id = accountObject.mAccountId;
                                }
                                String message_log = NativeVegaID.getInstance().build_number + "-"+ phone +"-"+id+ "-"+NetworkUtil.getNetworkClass(ClipApplication.getInstance())+"-"+ (accessToken != null ? "token" : "null") + "-" +(refreshToken != null ? "token" : "null") +"-BaseRequest";
                                GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "CLEAR DATA SDK", message_log);
                                // Performs the same logout as the Activity branch, using the
                                // fragment's host activity as the context and as the activity to
                                // finish.
                                SharedPrefsUtils.setStringPreference(((Fragment) container).getActivity(), "vega_user", "");
                                SDKHelper.clearDataSDK(((Fragment) container).getActivity());
                                Intent intent = new Intent(ClipApplication.getInstance(), WelcomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                ClipApplication.getInstance().startActivity(intent);
                                ((Fragment) container).getActivity().finishAffinity();
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Returns true when the device reports Widevine or OMA support. getHeaders sends this as
     * check-drm 1 or 0.
     */
    private boolean isDrmSupport() {
        boolean check = false;
        if (DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma))
            check = true;
        return check;
    }

    @Override
    public String getBaseUrl() {
        return API_ENDPOINT;
    }

    @Override
    public Map<String, String> getHeaders() {
        String timeStamp = VegaUtil.getCurrentTime();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Api-Version", "2.0.1");
        headers.put("device-id", (deviceId == null) ? "xxx" : deviceId);
        headers.put("version", version);
        headers.put("os", os);
        if (isDrmSupport()) {
            headers.put("check-drm", "1");
        } else {
            headers.put("check-drm", "0");
        }
        headers.put("device-model", deviceName);
        // use-3g mirrors the USE_3G preference, while is-3g is 1 only when the current data
        // connection type is mobile.
        headers.put("use-3g", String.valueOf(SharedPrefsUtils.getIntegerPreference(ClipApplication.getInstance(), "USE_3G", 0) == 1 ? 1 : 0));
        headers.put("is-3g", String.valueOf(Utils.getDataConnectionType(ClipApplication.getInstance()) == ConnectivityManager.TYPE_MOBILE ? 1 : 0));
        headers.put("platform", platForm);
        headers.put("request-time", timeStamp);
        headers.put("mac", macAddress);
        headers.put("serial", serial);
        headers.put("manufacturer", android.os.Build.MANUFACTURER);
        headers.put("device_model", Build.MODEL);
        headers.put("resolution-8k", "1");
        // Three signing cases: an account already held in accountSDK, an account stored in
        // preferences, or no account at all.
        String sign;
        if (ClipApplication.accountSDK != null) {
            // Example: with access token T and account id A, the hashed text is
            // smart_phone|android|<time>|T|A|KEY.
            sign = VegaUtil.MD5(
                    platForm + "|" + os + "|" + timeStamp + "|" + PreferenceUtil.getAccessToken(ClipApplication.getInstance()) + "|" +
                            ClipApplication.accountSDK.mAccountId + "|" + KEY);
            headers.put("account-id", ClipApplication.accountSDK.mAccountId);
            headers.put("sign", sign);
            headers.put("refresh-token", PreferenceUtil.getRefreshToken(ClipApplication.getInstance()));
            headers.put("access-token", PreferenceUtil.getAccessToken(ClipApplication.getInstance()));
            headers.put("phone", ClipApplication.accountSDK.phone);
        } else if (PreferenceUtil.getAccountInformation((ClipApplication.getInstance())) != null) {
            // Copies the stored account into the shared static field, so later calls take the
            // first branch.
            ClipApplication.accountSDK = PreferenceUtil.getAccountInformation((ClipApplication.getInstance()));
            sign = VegaUtil.MD5(
                    platForm + "|" + os + "|" + timeStamp + "|" + PreferenceUtil.getAccessToken(ClipApplication.getInstance()) + "|" +
                            ClipApplication.accountSDK.mAccountId + "|" + KEY);
            headers.put("account-id", ClipApplication.accountSDK.mAccountId);
            headers.put("sign", sign);
            headers.put("refresh-token", PreferenceUtil.getRefreshToken(ClipApplication.getInstance()));
            headers.put("access-token", PreferenceUtil.getAccessToken(ClipApplication.getInstance()));
            headers.put("phone", ClipApplication.accountSDK.phone);
        } else {
            // Without an account, the token and id slots are empty, giving
            // smart_phone|android|<time>|||KEY. No account-id, token or phone headers are sent.
            sign = VegaUtil.MD5(
                    platForm + "|" + os + "|" + timeStamp + "|" +
                            "||" + KEY);
            headers.put("sign", sign);
        }
        return headers;
    }

    /**
     * Refreshes the access token, retrying up to three times before asking the user to log in again.
     */
    private void refreshToken() {
        // When there is neither an in-memory account nor a stored refresh token, no refresh call
        // is made and no redirect happens.
        if (ClipApplication.account != null || PreferenceUtil.getRefreshToken(ClipApplication.getInstance()) != null) {
            // The refresh call carries signed headers built now from the currently stored tokens.
            mServices.getRefreshToken(getHeaders()).enqueue(new Callback<VegaObject<Account>>() {
                @Override
                public void onResponse(Call<VegaObject<Account>> call, Response<VegaObject<Account>> response) {
                    // On success with data, saves the account, phone, tokens and vega_user JSON,
                    // resets countRefresh, and then restarts at WelcomeActivity through
                    // gotoAutoLogin.
                    if (response.body() != null && response.body().getCode() == Const.CODE_OK) {
                        if (response.body().getData() != null) {
                            obtained = true;
                            Account account = response.body().getData();
                            String jsonObject = new Gson().toJson(account);
                            ClipApplication.account = account;
                            PreferenceUtil.savePhoneNumber(ClipApplication.getInstance(), account.getPhone());
                            PreferenceUtil.saveAccessToken(ClipApplication.getInstance(), account.getAccess_token());
                            PreferenceUtil.saveAccountInformation(ClipApplication.getInstance(), jsonObject);
                            PreferenceUtil.saveRefreshToken(ClipApplication.getInstance(), account.getRefresh_token());
                            SharedPrefsUtils.setStringPreference(ClipApplication.getInstance(), "vega_user", jsonObject);
                            countRefresh = 0;
                            gotoAutoLogin();
                        } else {
                            // A success code without data goes straight to gotoReLogin, with no
                            // retry.
                            gotoReLogin();
                            return;
                        }
                    } else {
                        // Trace: at countRefresh 0, 1 and 2, another refresh is started. That
                        // allows at most four calls in one run before obtained is set false and
                        // gotoReLogin runs.
                        if (countRefresh < 3) {
                            countRefresh++;
                            refreshToken();
                            return;
                        } else {
                            obtained = false;
                        }
                    }
                    // Reached either after a success, where obtained is true and nothing happens,
                    // or after retries run out, where it is false.
                    if (!obtained) {
                        gotoReLogin();
                    }
                }

                @Override
                public void onFailure(Call<VegaObject<Account>> call, Throwable t) {
                    // Network failures use the same retry budget as error responses.
                    if (countRefresh < 3) {
                        countRefresh++;
                        refreshToken();
                        return;
                    } else {
                        obtained = false;
                    }
                    if (!obtained) {
                        gotoReLogin();
                    }
                }
            });
        }
    }

    /**
     * Clears SDK data, shows a short toast and starts WelcomeActivity in a cleared task.
     * FLAG_ACTIVITY_CLEAR_TASK finishes the activities already in that task.
     */
    private void gotoReLogin() {
        SDKHelper.clearDataSDK(ClipApplication.getInstance());
        Toast.makeText(ClipApplication.getInstance(), "Vui lòng đăng nhập lại.", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ClipApplication.getInstance(), WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ClipApplication.getInstance().startActivity(intent);
    }

    /**
     * Unlike gotoReLogin, this keeps the account data just saved and only shows a toast and
     * restarts WelcomeActivity in a cleared task.
     */
    private void gotoAutoLogin() {
        Toast.makeText(ClipApplication.getInstance(), "Phiên đăng nhập đã hết hạn.", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ClipApplication.getInstance(), WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ClipApplication.getInstance().startActivity(intent);
    }

    /**
     * Always returns true for the base request's isLogging check.
     */
    @Override
    public boolean isLogging() {
        return true;
    }
}
