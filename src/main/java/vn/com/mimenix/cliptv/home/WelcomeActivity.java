/*
 * Runs the app's startup screen: it confirms connectivity, fetches payment status and a
 * server-driven update decision, then routes the user to auto-login, a welcome fragment or the
 * sign-in screen. The path runs initView → checkNetWork → loadStatusPayment plus
 * checkForceUpdateStartApp → userRoute (directly, or from the optional-update dialog) →
 * checkPermission → autoLoginVegaID → doLogin or directCheckAutoFail. It ends in goHome,
 * popupKickDevice or popupRetryLogin. State is shared through static fields on ClipApplication
 * (account, accountSDK, isStatus, needShowClipCode, isExpired) and through the "vega_user" and
 * "USE_3G" preferences, which later launches read back. After a successful login,
 * push-registration requests run as a side chain: checkIdSameInBackend then
 * sendRegistrationToServer.
 */
package vn.com.mimenix.cliptv.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.helper.FragmentTransactionBuilder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.NoNetworkActivity;
import vn.com.mimenix.cliptv.activities.RetryLoginActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.ClipControllerFragment;
import vn.com.mimenix.cliptv.event.RetryLoginEvent;
import vn.com.mimenix.cliptv.event.TryToConnectNetworkEvent;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kicklogin.KickLoginActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.ForceUpdate;
import vn.com.mimenix.cliptv.model.MediaCampaign;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKLoginListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

public class WelcomeActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult; it only has to differ from the other request code this activity
     * uses, 200 for the kick dialog.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 393;
    private String TAG = WelcomeActivity.class.getName();
    @BindView(R.id.progressbar_loading)
    ProgressBar progressBar;
    @BindView(R.id.activity_main_view)
    FrameLayout mainLayout;
    int x = 0;
    /**
     * Counts consecutive connectivity attempts made by checkNetWork; it rises by one per call,
     * resets to 0 after a successful probe, and stops the retries once it reaches 3.
     */
    int checkNextWorkCount = 0;
    private ArrayList<PaymentMethod> paymentMethod;
    /**
     * Filled from the logged-in account when the server sends a campaign, and serialized into the
     * HomeActivity intent by goHome; if no campaign arrives it stays null and Gson writes the text
     * "null" as the extra.
     */
    private MediaCampaign mediaCampaign = null;

    /**
     * Returns false at the first permission that is not granted and true otherwise, so a null
     * context, a null array or an empty array all yield true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Log.e("XXX", "" + x);
        // The received status is not inspected: each change waits 1000 ms and then asks
        // NetworkUtil for the current state, so a brief drop that recovers within that second
        // still takes the connected branch and repeats the payment and update requests.
        setOnNetWorkStatusChanged(new OnNetWorkStatusChanged() {
            @Override
            public void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus status) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(WelcomeActivity.this)) {
                            mainLayout.setVisibility(View.GONE);
                            loadStatusPayment();
                            checkForceUpdateStartApp();
                        } else {
                            mainLayout.setVisibility(View.VISIBLE);
                            gotoNoNetworkScreen();
                        }
                    }
                }, 1000);
            }
        });
        // Stores the default display's width and height in pixels on the application instance,
        // before any request is sent.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated
        ClipApplication.getInstance().setWidthScreen(width);
        ClipApplication.getInstance().setHeightScreen(height);
        progressBar.setVisibility(View.VISIBLE);
        checkNetWork();
    }

    /**
     * When the device reports a connection, probes a remote file through
     * NetworkUtil.checkNetWorkStatus; a failed probe calls itself again until the count reaches 3
     * and then opens RetryLoginActivity. With no connection it re-enters immediately with no
     * delay, so calls 1, 2 and 3 happen back to back, and on the third it reveals the layout and
     * opens the no-network screen.
     */
    private void checkNetWork() {
        checkNextWorkCount++;
        Log.d(TAG, "checkNetWork: " + checkNextWorkCount);
        if (NetworkUtil.isConnected(this)) {
            NetworkUtil.checkNetWorkStatus(getApplicationContext(), "http://tvbox.example/tvbox/file/network_testx.json", new NetworkUtil.OnNetWorkResult() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(boolean status) {
                    // đã có kết nối mạng
                    if (status) {
                        // The probe succeeded, so the payment-status and update-check requests
                        // start together; nothing here orders their responses, and userRoute is
                        // reached only from the update check.
                        mainLayout.setVisibility(View.GONE);
                        loadStatusPayment();
                        checkForceUpdateStartApp();
                        // Resetting here keeps the count limited to consecutive failures.
                        checkNextWorkCount = 0;
                    } else {
                        // mất kết nối mạng
                        Log.e(TAG, ".Logout 156");
                        if (checkNextWorkCount >= 3) {
                            popupRetryLogin();
                        } else {
                            checkNetWork();
                        }
                    }
                }
            });
        } else {
            if (checkNextWorkCount >= 3) {
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                gotoNoNetworkScreen();
            } else {
                checkNetWork();
            }

        }
    }

    /**
     * SINGLE_TOP stops a second copy from stacking if the no-network screen is already on top;
     * this activity is not finished, so it stays underneath and can still receive events.
     */
    private void gotoNoNetworkScreen() {
        Intent intent = new Intent(this, NoNetworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Sets the purchase-display flag to 2 before the request and again on error or any non-zero
     * code. A response with code 0 sets ClipApplication.isStatus and needShowClipCode to true; a
     * null or non-zero response sets both to false; a network error leaves them as they were.
     * directCheckAutoFail later reads isStatus to choose between the welcome fragment and
     * AuthActivity.
     */
    private void loadStatusPayment() {
        SDKHelper.setEnableShowPurchase(2);
        HashMap<String, String> params = new HashMap<>();
        // Sends the version name of the package named here, read through PakageUtil, whereas
        // checkForceUpdateStartApp sends this app's own versionName.
        params.put("version", PakageUtil.getVersionName(WelcomeActivity.this, "vn.com.mimenix.clipvn"));
        params.put("os", "android");

        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        SDKHelper.setEnableShowPurchase(2);
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        // Only code 0 counts as success; a null object takes the else branch like
                        // any error code.
                        if (vegaObject != null && vegaObject.getCode() == 0) {
                            ClipApplication.needShowClipCode = true;
                            ClipApplication.isStatus = true;
                        } else {
                            SDKHelper.setEnableShowPurchase(2);
                            ClipApplication.needShowClipCode = false;
                            ClipApplication.isStatus = false;
                        }
                    }
                })
                .container(WelcomeActivity.this)
                .doRequest();
    }

    /**
     * Returns early when finishing, because it runs from network callbacks and dialog clicks that
     * can arrive after finish(). It also overwrites ClipApplication.accountSDK with the stored
     * user, so that field is null whenever the flow goes to directCheckAutoFail.
     */
    private void userRoute() {
        if (isFinishing()) {
            return;
        }
        ClipApplication.accountSDK = getUserDataPreferences();
        if (ClipApplication.accountSDK == null) {
            directCheckAutoFail();
        } else {
            checkPermission();
        }
    }

    /**
     * The runtime READ_PHONE_STATE request happens only when Build.BRAND contains the brand string
     * tested here; String.contains is case-sensitive, so a brand value differing in case takes the
     * else branch and logs in without asking.
     */
    private void checkPermission() {
        if(Build.BRAND.contains("xiaomi")){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                autoLoginVegaID();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            autoLoginVegaID();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            autoLoginVegaID();
        }
    }

    /**
     * Ends the auto-login attempt: it hides the loaders and shows the main layout, then, when the
     * payment status flag is set, clears the fragment back stack and shows the welcome fragment;
     * otherwise it opens AuthActivity and finishes.
     */
    private void directCheckAutoFail() {
        hideLoading();
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        if (ClipApplication.isStatus) {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack only queues a pop, so getBackStackEntryCount keeps its value during the
            // loop and one pop is queued per existing entry; with 3 entries the loop queues 3
            // pops.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            // commitAllowingStateLoss lets the transaction go through even when this runs from an
            // async callback after the activity state has been saved.
            new FragmentTransactionBuilder(R.id.main_view, getSupportFragmentManager(), ClipControllerFragment.getFragment(ClipControllerFragment.FragmentType.WELCOME))
                    .commitAllowingStateLoss();
        } else {
            startActivity(new Intent(WelcomeActivity.this, AuthActivity.class));
            hideLoading();
            finish();
        }
    }

    /**
     * Chooses between two restore paths by the "USE_3G" preference (default 0). With 1, it
     * rebuilds the session locally from the stored Account, registers the push id, restores tokens
     * and goes home with no login request. With any other value, it needs a stored SDK account and
     * asks the SDK to auto-login, then continues to doLogin or to the failure handling.
     */
    private void autoLoginVegaID() {
        int userCase = SharedPrefsUtils.getIntegerPreference(this, "USE_3G", 0);
        if (userCase == 1) {
            Gson gson = new Gson();
            // In this path the "vega_user" preference is parsed as an Account, while
            // getUserDataPreferences and doLogin treat the same key as SDKAccountObject JSON.
            Account account = gson.fromJson(SharedPrefsUtils.getStringPreference(this, "vega_user"), Account.class);
            // ClipApplication.account must be set before checkIdSameInBackend, because that method
            // returns immediately while the account is null.
            ClipApplication.account = account;
            ClipApplication.accountSDK = Utils.convertAccountToSDKAccountObject(ClipApplication.account);
            String regid = GcmSharePreferenUtil.getRegistrationId(this);
            // Reuses the stored push registration id when it is non-empty; otherwise it fetches
            // the current Firebase token, stores it and checks that token with the backend.
            if (!regid.isEmpty()) {
                checkIdSameInBackend(regid);
            } else {
                String newId = FirebaseInstanceId.getInstance().getToken();
                GcmSharePreferenUtil.storeRegistrationId(getApplicationContext(), newId);
                checkIdSameInBackend(FirebaseInstanceId.getInstance().getToken());
            }
            // Copies the SDK's stored access and refresh tokens onto the application instance
            // before leaving for HomeActivity.
            ClipApplication.getInstance().accessToken = PreferenceUtil.getAccessToken(getApplicationContext());
            ClipApplication.getInstance().refreshToken = PreferenceUtil.getRefreshToken(getApplicationContext());
            if (account.getMediaCampaign() != null) {
                mediaCampaign = account.getMediaCampaign();
            }
            goHome(true);
        } else {
            SDKAccountObject sdkAccount = getUserDataPreferences();
            if (sdkAccount == null) {
                directCheckAutoFail();
            } else {
                vn.com.mimenix.cliptvsdk.control.SDKHelper.autoLoginVegaID(this, new SDKLoginListener() {
                    @Override
                    public void onResult(int errorCode, String message, SDKAccountObject account) {
                        // errorCode 0 means the SDK refreshed the session; the account is
                        // converted, the in-app purchase state is checked, and the server login in
                        // doLogin follows.
                        if (errorCode == 0) {
                            Utils.convertAccount(account);
                            SDKHelper.checkGoogleIAP(WelcomeActivity.this);
                            doLogin(account, false);
                        } else {
                            // For these three codes the SDK data is cleared and two tracking
                            // events plus a diagnostic event are sent, but "vega_user" and the
                            // static accounts are left untouched, and the return skips the broader
                            // cleanup below.
                            if (errorCode == -102 || errorCode == -213 || errorCode == -214) {
                                String label = TrackingUtil.getLabel(getApplicationContext(), WelcomeActivity.this.getClass().getSimpleName() + "-autoLoginVegaID");
                                GASend.sendEventLogin(getApplicationContext(), "V\u1ec0 WELCOME", label);
                                String labelDetail = TrackingUtil.getLabel(getApplicationContext(), "request_time_and_sign_can't_get" + errorCode + " - " + message + " - getprofile");
                                GASend.sendEventLogin(getApplicationContext(), "OUT T\u00c0I KHO\u1ea2N", labelDetail);
                                String valPhone, valAccountId, valNetWork;
                                SDKAccountObject sdkAccountObject = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                                if (sdkAccountObject != null) {
                                    // Falls back to the account name when the stored phone is null
                                    // or empty.
                                    valPhone = sdkAccountObject.phone != null && !sdkAccountObject.phone.isEmpty() ? sdkAccountObject.phone : sdkAccountObject.mName;
                                    valAccountId = sdkAccountObject.mAccountId;
                                } else {
                                    valPhone = "";
                                    valAccountId = "";
                                }

                                valNetWork = NetworkUtil.getNetworkClass(ClipApplication.getInstance());
                                //tempValue: appVersion - phoneNumber - accountID - network
                                String tempValue = NativeVegaID.getInstance().build_number + "-" + valPhone + "-" + valAccountId + "-" + valNetWork + "-autoLoginVegaID-" + errorCode + ":" + message;
                                GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "CLEAR DATA SDK", tempValue);
                                vn.com.mimenix.cliptvsdk.control.SDKHelper.clearDataSDK(ClipApplication.getInstance());
                                directCheckAutoFail();
                                return;
                            }
                            // Any other error wipes the session: the stored user is set to null,
                            // SDK data is cleared, both static accounts are nulled and isExpired
                            // is set before falling back to directCheckAutoFail.
                            SharedPrefsUtils.setStringPreference(WelcomeActivity.this, "vega_user", null);
                            vn.com.mimenix.cliptvsdk.control.SDKHelper.clearDataSDK(WelcomeActivity.this);
                            ClipApplication.account = null;
                            ClipApplication.accountSDK = null;
                            ClipApplication.isExpired = true;

                            directCheckAutoFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the retry screen on top without finishing this activity; handleEvent restarts this
     * activity when a RetryLoginEvent arrives.
     */
    private void popupRetryLogin() {
        Intent intent = new Intent(WelcomeActivity.this, RetryLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Started for result with request code 200 and the server's kick message as the "message"
     * extra; onActivityResult goes home only when that screen returns RESULT_OK.
     */
    private void popupKickDevice(String kickOffMsg) {
        Intent intent = new Intent(WelcomeActivity.this, KickLoginActivity.class);
        intent.putExtra("message", kickOffMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 200);
    }

    /**
     * Returns null only when the "vega_user" key is absent; otherwise it returns whatever Gson
     * parses from the stored string as an SDKAccountObject.
     */
    private SDKAccountObject getUserDataPreferences() {
        Gson gson = new Gson();
        String gsonData = SharedPrefsUtils.getStringPreference(this, "vega_user");
        if (gsonData == null) return null;
        return gson.fromJson(gsonData, SDKAccountObject.class);
    }

    /**
     * Resets "USE_3G" to 0 so later launches take the SDK auto-login path. It then builds the
     * auto-login POST body from the SDK account, sending an empty string for each missing field,
     * and handles the response by going home, showing the kick screen, relaunching logged out or
     * offering a retry.
     */
    private void doLogin(final SDKAccountObject sdkAccountObject, boolean isFBSDk) {
        SharedPrefsUtils.setIntegerPreference(this, "USE_3G", 0);
        String deviceId = Utils.getDeviceId(this);
        HashMap<String, String> paramsLogin = new HashMap<>();
        if (sdkAccountObject.mAccountId != null) {
            paramsLogin.put("account_id", sdkAccountObject.mAccountId);
        } else {
            paramsLogin.put("account_id", "");
        }
        if (sdkAccountObject.mName != null) {
            paramsLogin.put("account_name", sdkAccountObject.mName);
        } else {
            paramsLogin.put("account_name", "");
        }
        if (sdkAccountObject.mAccessToken != null) {
            paramsLogin.put("access_token", sdkAccountObject.mAccessToken);
        } else {
            paramsLogin.put("access_token", "");
        }
        if (sdkAccountObject.phone != null && sdkAccountObject.phone.length() > 0) {
            paramsLogin.put("phone", sdkAccountObject.phone);
        } else {
            paramsLogin.put("phone", "");
        }
        paramsLogin.put("device_id", deviceId == null ? "" : deviceId);
        if (sdkAccountObject.email != null) {
            paramsLogin.put("email", sdkAccountObject.email);
        } else {
            paramsLogin.put("email", "");
        }
        if (sdkAccountObject.mName != null) {
            paramsLogin.put("username", sdkAccountObject.mName);
        } else {
            paramsLogin.put("username", "");
        }
        if (sdkAccountObject.mFullName != null) {
            paramsLogin.put("fullname", sdkAccountObject.mFullName);
        } else {
            paramsLogin.put("fullname", "");
        }
        // A status of 0 is sent as an empty string, not "0"; for example, 1 becomes "1" and 0
        // becomes "".
        if (sdkAccountObject.mVerifyMobileStatus != 0) {
            paramsLogin.put("is_verify_mobile", sdkAccountObject.mVerifyMobileStatus + "");
        } else {
            paramsLogin.put("is_verify_mobile", "");
        }
        if (sdkAccountObject.mVerifyEmailStatus != 0) {
            paramsLogin.put("is_verify_email", sdkAccountObject.mVerifyEmailStatus + "");
        } else {
            paramsLogin.put("is_verify_email", "");
        }
        if (sdkAccountObject.mAvatar != null) {
            paramsLogin.put("avatar", sdkAccountObject.mAvatar);
        } else {
            paramsLogin.put("avatar", "");
        }
        paramsLogin.put("address", "");
        paramsLogin.put("birth_day", "");
        if (sdkAccountObject.mRefreshToken != null) {
            paramsLogin.put("refresh_token", sdkAccountObject.mRefreshToken);
        } else {
            paramsLogin.put("refresh_token", "");
        }
        paramsLogin.put("platform", "smart_phone");
        paramsLogin.put("type", "auto");
        // Unlike the other keys, token is left out entirely when null or empty rather than sent as
        // an empty string.
        if (sdkAccountObject.token != null && !sdkAccountObject.token.isEmpty()) {
            paramsLogin.put("token", sdkAccountObject.token);
        }
        // serial_number is added only for the brand tested in checkPermission: the IMEI when
        // READ_PHONE_STATE is granted, otherwise the device id; other brands send no serial_number
        // key.
        if(Build.BRAND.contains("xiaomi")){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                paramsLogin.put("serial_number", Utils.getImei(getApplicationContext()));
            } else {
                paramsLogin.put("serial_number", Utils.getDeviceId(getApplicationContext()));
            }
        }
        paramsLogin.put("manufacturer",Build.MANUFACTURER);
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                .params(paramsLogin)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                        // Sends a before-request tracking event built from version, phone, account
                        // id and network class, only when the SDK has stored account information.
                        SDKAccountObject sdkAccountObject = PreferenceUtil.getAccountInformation(getApplicationContext());
                        if (sdkAccountObject != null) {
                            String label = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(getApplicationContext())
                                    + " - " + sdkAccountObject.phone + " - " + sdkAccountObject.mAccountId
                                    + " - " + NetworkUtil.getNetworkClass(getApplicationContext());
                            GASend.sendEventLogin(getApplicationContext(), GASend.ACTION_AUTOLOGIN_CLIP_BEFORE_API, label);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure reveals the layout, clears the loaders, marks the
                        // analytics login status false, logs the error with a "(-404)" marker and
                        // opens the retry screen.
                        mainLayout.setVisibility(View.VISIBLE);
                        hideLoading();
                        if (progressBar != null){
                            progressBar.setVisibility(View.GONE);
                        }
                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status",false);
                        SDKAccountObject sdkAccountObject = PreferenceUtil.getAccountInformation(getApplicationContext());
                        if (sdkAccountObject != null) {
                            String label = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(getApplicationContext())
                                    + " - " + sdkAccountObject.phone + " - " + sdkAccountObject.mAccountId
                                    + " - " + NetworkUtil.getNetworkClass(getApplicationContext())
                                    + " - " + "(-404)" + " - " + e.getMessage();
                            GASend.sendEventLogin(getApplicationContext(), GASend.ACTION_AUTOLOGIN_CLIP_AFTER_API, label);
                        }
                        Log.e("123123123", "Logout 491");
                        popupRetryLogin();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> vegaObject) {
                        // Code 0 is a successful login: it identifies the user to analytics by
                        // phone and account id, saves the session, registers the push id and then
                        // either shows the kick screen or goes home.
                        if (vegaObject != null) {
                            if (vegaObject.getCode() == 0) {
                                // insiders: add phone number and accountId when login success
                                InsiderIdentifiers identifiers = new InsiderIdentifiers();
                                identifiers.addPhoneNumber(vegaObject.getData().getPhone());
                                identifiers.addUserID(vegaObject.getData().getAccountId());
                                Insider.Instance.getCurrentUser().login(identifiers);
                                InsiderLogEventUtils.logEventLoginSuccess();
                                Insider.Instance.getCurrentUser().setCustomAttributeWithString("user_name",vegaObject.getData().getAccount_name());
                                Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("login_status",true);
                                Account account = vegaObject.getData();
                                Gson gson = new Gson();
                                // The JSON stored is that of the SDK account passed into doLogin,
                                // not the server's Account, so getUserDataPreferences can parse it
                                // on the next launch.
                                String gsonAccount = gson.toJson(sdkAccountObject);
                                SharedPrefsUtils.setStringPreference(WelcomeActivity.this, "vega_user", gsonAccount);
                                // Set before checkIdSameInBackend, which returns immediately while
                                // ClipApplication.account is null.
                                ClipApplication.account = account;
                                String regid = GcmSharePreferenUtil.getRegistrationId(WelcomeActivity.this);
                                if (!regid.isEmpty()) {
                                    checkIdSameInBackend(regid);
                                } else {
                                    String newId = FirebaseInstanceId.getInstance().getToken();
                                    GcmSharePreferenUtil.storeRegistrationId(getApplicationContext(), newId);
                                    checkIdSameInBackend(FirebaseInstanceId.getInstance().getToken());
                                }
                                // Tokens here come from the remembered-token preferences of the
                                // other PreferenceUtil class, unlike the local restore path in
                                // autoLoginVegaID.
                                ClipApplication.getInstance().accessToken = vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberAccessToken(getApplicationContext());
                                ClipApplication.getInstance().refreshToken = vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberRefreshToken(getApplicationContext());
                                if (vegaObject.getData().getMediaCampaign() != null) {
                                    mediaCampaign = vegaObject.getData().getMediaCampaign();
                                }

                                // kick thiết bị
                                if (vegaObject.getData().getKplusPackage().getKickoffDevice() == 1) {
                                    popupKickDevice(vegaObject.getData().getKplusPackage().getKickoffMessage());
                                } else if (vegaObject.getData().getQnetPackage().getKickoffDevice() == 1) {
                                    popupKickDevice(vegaObject.getData().getQnetPackage().getKickoffMessage());
                                } else {
                                    goHome(true);
                                }
                            } else {
                                // Codes 402 and 403 log the user out: the stored user becomes an
                                // empty string, SDK data is cleared, and a fresh WelcomeActivity
                                // is started in a new task while finishAffinity closes this task's
                                // activities.
                                if (vegaObject.getCode() == 403 || vegaObject.getCode() == 402) {
                                    // logout
                                    SharedPrefsUtils.setStringPreference(WelcomeActivity.this, "vega_user", "");
                                    vn.com.mimenix.cliptvsdk.control.SDKHelper.clearDataSDK(WelcomeActivity.this);
                                    Intent refresh = new Intent(ClipApplication.getInstance(), WelcomeActivity.class);
                                    refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(refresh);
                                    finishAffinity();
                                } else {
                                    // Any other non-zero code reveals the layout, clears the
                                    // loaders and offers a retry.
                                    mainLayout.setVisibility(View.VISIBLE);
                                    hideLoading();
                                    if (progressBar != null){
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    Log.e("123123123", "Logout 539");
                                    popupRetryLogin();
                                }

                            }

                            // Runs after every non-null response, whatever its code, even after
                            // goHome or finishAffinity has been called above, because neither
                            // stops this method.
                            SDKAccountObject sdkAccountObject = PreferenceUtil.getAccountInformation(getApplicationContext());
                            if (sdkAccountObject != null) {
                                String label = vn.com.mimenix.cliptvsdk.control.SDKHelper.versionApp(getApplicationContext())
                                        + " - " + sdkAccountObject.phone + " - " + sdkAccountObject.mAccountId
                                        + " - " + NetworkUtil.getNetworkClass(getApplicationContext())
                                        + " - " + vegaObject.getCode() + " - " + vegaObject.getMessage();
                                GASend.sendEventLogin(getApplicationContext(), GASend.ACTION_AUTOLOGIN_CLIP_AFTER_API, label);
                            }
                        } else {
                            // A null response opens the retry screen without changing the layout
                            // or the progress bar.
                            Log.e("123123123", "Logout 560");
                            popupRetryLogin();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (200):
                if (resultCode == RESULT_OK) {
                    goHome(true);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The exit confirmation is shown only when the back stack has 0 or 1 entries; super is
        // never called, so with more entries the back key does nothing here.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_exit_app);
            // On tablets the dialog width comes from the dialog_logout_acc dimension, centered,
            // with the height wrapping its content.
            if (ClipApplication.getInstance().isTablet()) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                int dialogWidth = (int) getResources().getDimension(R.dimen.dialog_logout_acc);
                lp.width = dialogWidth;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
            }
            dialog.setCancelable(false);
            // A tap outside the dialog closes it, which has the same effect as the cancel button.
            dialog.setCanceledOnTouchOutside(true);
            TextView btnConfirmExit = dialog.findViewById(R.id.btn_accept_logout);
            TextView btnCancelExit = dialog.findViewById(R.id.btn_cancel_logout);
            btnCancelExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirmExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming exits by finishing only this activity.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Shows a non-dismissable update prompt whose message is rendered as HTML; String.valueOf
     * turns a null message into the text "null". For a forced update the close button quits the
     * app; for an optional one it dismisses the dialog and continues with userRoute.
     */
    public void showDialogForceUpdate(String link, String message, boolean isForceUpdate) {
        final boolean isForce = isForceUpdate;
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_force_close);
        Button btnUpdate = (Button) dialog.findViewById(R.id.btn_force_update);
        tvMessage.setText(Html.fromHtml(String.valueOf(message)));

        if (isForce) {
            btnClose.setText(getString(R.string.force_dialog_quit_app_label));
        } else {
            btnClose.setText(getString(R.string.force_dialog_pass_label));
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForce) {
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                    userRoute();
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: URI needs an app that handles that scheme; when none exists,
                    // ActivityNotFoundException falls through to the server-supplied link. The
                    // dialog stays open after this click, so it is still shown on return.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=vn.com.mimenix.clipvn")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.valueOf(link))));
                }
            }
        });
        dialog.show();
    }


    /**
     * Returns early when already finishing, so a second call after finish() does not start
     * HomeActivity again. needUpdate is true at every call here; false would only hide the loading
     * indicator.
     */
    private void goHome(boolean needUpdate) {
        if (isFinishing()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (needUpdate) {
            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            intent.putExtra("mediaCampaign", new Gson().toJson(mediaCampaign));
            Bundle bundle = new Bundle();
            // RECOVERY_MODE is sent as false in a separate extras bundle merged into the intent.
            bundle.putBoolean("RECOVERY_MODE", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);
            startActivity(intent);
            hideLoading();
            finish();
        } else {
            hideLoading();
        }
    }

    //method check force update start app from server
    public void checkForceUpdateStartApp() {
        try {
            String versionApp = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            HashMap<String, String> params = new HashMap<>();
            params.put("version", versionApp);
            params.put("os", "android");
            ClipRequestFactory
                    .getInstance()
                    .getRequest(ClipRequestFactory.DemoRequestType.CHECK_FORECE_UPDATE_REQUEST)
                    .params(params)
                    .dataType(new TypeToken<VegaObject<ForceUpdate>>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<ForceUpdate>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            userRoute();
                        }

                        @Override
                        public void onFinish(VegaObject<ForceUpdate> vegaObject) {
                            if (vegaObject != null && vegaObject.getData() != null) {
                                ForceUpdate forceUpdate = vegaObject.getData();
                                if (forceUpdate.getUpdate() == 1) {
                                    // force update
                                    if (forceUpdate.getRequired() == 0) {
                                        showDialogForceUpdate(forceUpdate.getUrl_update(), forceUpdate.getMessage(), false);
                                    } else {
                                        showDialogForceUpdate(forceUpdate.getUrl_update(), forceUpdate.getMessage(), true);
                                    }
                                } else {
                                    // check user route
                                    userRoute();
                                }

                            } else {
                                userRoute();
                            }
                        }
                    })
                    .container(WelcomeActivity.this)
                    .doRequest();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            userRoute();
        }
    }

    @Override
    public void handleEvent(Object obj) {
        super.handleEvent(obj);
        if (obj instanceof TryToConnectNetworkEvent) {
            TryToConnectNetworkEvent tryToConnectNetworkEvent = (TryToConnectNetworkEvent) obj;
            if(tryToConnectNetworkEvent.getType() == TryToConnectNetworkEvent.Type.CONNECT){
                mainLayout.setVisibility(View.GONE);
                loadStatusPayment();
                userRoute();
            }else if(tryToConnectNetworkEvent.getType() == TryToConnectNetworkEvent.Type.DISCONNECT){
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                gotoNoNetworkScreen();
            }
        }
        if(obj instanceof RetryLoginEvent){
            finish();
            startActivity(getIntent());
        }
    }

    /**
     * Does nothing without a logged-in account. Otherwise it POSTs the device id, push id,
     * platform and member id to the push-registration endpoint; both success and failure only hide
     * the loading indicator.
     */
    private void sendRegistrationToServer(String regId) {
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(getApplicationContext()));
        params.put("push_id", regId);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.REGISTER_PUSH_NOTIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            int code = vegaObject.getCode();

                        }
                    }
                })
                .container(WelcomeActivity.this)
                .doRequest();
    }

    /**
     * Needs ClipApplication.account and sends the same fields as sendRegistrationToServer to the
     * check endpoint. Any non-null response, whatever its code, then triggers the registration
     * call with the same id; an error only hides the loading indicator.
     */
    private void checkIdSameInBackend(final String regId) {
        if (ClipApplication.account == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(getApplicationContext()));
        params.put("push_id", regId);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CHECK_PUSH_NITIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            sendRegistrationToServer(regId);
                        }
                    }
                })
                .container(WelcomeActivity.this)
                .doRequest();
    }

}
