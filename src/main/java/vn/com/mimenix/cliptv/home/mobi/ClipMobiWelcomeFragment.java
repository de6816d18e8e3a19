/*
 * Shows the splash screen with three entry buttons and tilts the intro image as the device moves.
 * The trial and login buttons open the auth screen and finish this activity. On a mobile network,
 * the 3G button sends a parameterless GET that returns an account; the code stores that account
 * and its tokens, chains two push-id requests, and opens the home or kick-device screen. A
 * rotation-vector listener is registered in onResume and removed in onPause, and it turns each
 * event's pitch and roll into a small, clamped rotation of the intro image.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.kicklogin.KickLoginActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

/**
 * Registers itself as the sensor listener, so rotation events arrive directly in onSensorChanged.
 */
public class ClipMobiWelcomeFragment extends BaseFragment implements SensorEventListener {
    @BindView(R.id.btnfreeamonth)
    Button btnfreeamonth;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnLogin3g)
    Button btnLogin3g;
    @BindView(R.id.ivSplashIntro)
    ImageView ivSplashIntro;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Both are looked up in initView and used by onResume and onPause; getDefaultSensor returns
     * null on a device without a rotation-vector sensor.
     */
    private SensorManager sensorManager;
    private Sensor rotationSensor;

    /**
     * 3x3 rotation matrix, filled from each rotation-vector event and reused so no array is
     * allocated per event.
     */
    private float[] rotationMatrix = new float[9];
    /**
     * Azimuth, pitch and roll in radians, written by SensorManager.getOrientation; only indices 1
     * and 2 are read.
     */
    private float[] orientationAngles = new float[3];

    @Override
    protected int getLayoutId() {
        return R.layout.cnew_mobi_splash_fragment;
    }

    public void onDestroy(){
        super.onDestroy();

    }

    /**
     * Removes the listener registered in onResume, so no events arrive while the fragment is
     * paused.
     */
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * Registration happens on every resume because onPause drops it; SENSOR_DELAY_GAME delivers
     * events faster than the default rate.
     */
    public void onResume() {
        super.onResume();
        try {
            // If registration fails, the error is only printed and the intro image stays still.
            sensorManager.registerListener(this, this.rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Tablets and phones get separate background and intro drawables; the choice is made once
        // when the view is built.
        if(ClipApplication.getInstance().isTablet()){
            rootView.setBackgroundResource(R.drawable.bg_splash_tablet);
            ivSplashIntro.setImageResource(R.drawable.bg_splash_intro_tablet);
        } else {
            rootView.setBackgroundResource(R.drawable.bg_splash_mobile);
            ivSplashIntro.setImageResource(R.drawable.bg_splash_intro);
        }


        // Must run before onResume and onPause, which call methods on sensorManager.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // Trial entry: sets the shared expired flag, opens the auth screen with the trial extra
        // true, then finishes the host activity so back does not return here.
        btnfreeamonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipApplication.isExpired = true;
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                intent.putExtra("BUNDLE_LOGIN_IS_TRIAL", true);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        // Regular login opens the same screen with the trial extra false; unlike the trial button,
        // it calls the fragment's startActivity rather than the activity's.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                intent.putExtra("BUNDLE_LOGIN_IS_TRIAL", false);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Only a mobile connection starts network login; on wifi or with no connection, the USE_3G
        // preference is reset to 0 and the user gets a popup or a toast instead.
        btnLogin3g.setOnClickListener(view -> {
            if (ClipApplication.getInstance().isMobileNetwork()) {
                detectLoginNetwork();
            } else if(ClipApplication.getInstance().isWifiNetwork()){
                SharedPrefsUtils.setIntegerPreference(getContext(), "USE_3G", 0);
                popupMessage("Bạn đang dùng wifi, bạn có muốn tắt wifi để chuyển sang 3G không?");
            }
            else {
                SharedPrefsUtils.setIntegerPreference(getContext(), "USE_3G", 0);
                showToastMessage("Mất kết nối internet. Vui lòng kiểm tra lại wifi hoặc dữ liệu di động.");
            }
        });
    }

    private void detectLoginNetwork() {
        // Sets USE_3G to 1 before the request starts, so the flag stays set even if the request
        // later fails.
        SharedPrefsUtils.setIntegerPreference(getContext(), "USE_3G", 1);

        // GET with no parameters; the response is parsed into VegaObject<Account>, and onStart,
        // onError and onFinish drive the loading indicator.
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LOGIN_DETECT_NETWORK)
                .params(new HashMap<>())
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure, the loading indicator is hidden and the login_fail string is
                        // shown; no account state is written.
                        hideLoading();
                        throwable.printStackTrace();
                        String message = ClipApplication.getInstance().getString(R.string.login_fail);
                        popupMessage(message);
                    }

                    @Override
                    public void onFinish(VegaObject<Account> accountVegaObject) {
                        hideLoading();
                        try{
                            // Code 0 is the only success case; any other code shows the server's
                            // message and leaves the stored account data unchanged.
                            if (accountVegaObject.getCode() == 0) {
                                Account accountData = accountVegaObject.getData();
                                String accountJson = new Gson().toJson(accountData);

                                // The same account is written to the application's static fields,
                                // to PreferenceUtil (phone, JSON, access and refresh tokens) and
                                // to the vega_user preference, so the in-memory and persisted
                                // copies match.
                                ClipApplication.account = accountData;
                                ClipApplication.accountSDK = Utils.convertAccountToSDKAccountObject(accountData);
                                PreferenceUtil.savePhoneNumber(getActivity(), accountData.getPhone());
                                PreferenceUtil.saveAccountInformation(getActivity(), accountJson);
                                PreferenceUtil.saveAccessToken(getActivity(), accountData.getAccess_token());
                                PreferenceUtil.saveRefreshToken(getActivity(), accountData.getRefresh_token());

                                // luu account vao share preference
                                SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", accountJson);

                                // Push registration runs only when a registration id is stored; it
                                // is asynchronous and does not hold back the navigation below.
                                String idPush = GcmSharePreferenUtil.getRegistrationId(getContext());
                                if (!idPush.isEmpty()) {
                                    checkIdSameInBackend(idPush);
                                }

                                // A package with kickoffDevice equal to 1 sends the user to the
                                // kick screen with the package's message; a null package or any
                                // other value goes straight home.
                                if(accountVegaObject.getData().getKplusPackage() != null &&
                                        accountVegaObject.getData().getKplusPackage().getKickoffDevice() == 1){
                                    popupKickDevice(accountVegaObject.getData().getKplusPackage().getKickoffMessage());
                                } else {
                                    gotoHomeActivity();
                                }

                                // Hides the loading indicator again half a second after navigation
                                // starts.
                                new Handler().postDelayed(() -> {
                                    hideLoading();
                                }, 500);
                            } else {
                                hideLoading();
                                popupMessage(accountVegaObject.getMessage());
                            }
                        }catch (Exception e){
                            // Any exception while storing the account or navigating falls back to
                            // hiding the loading indicator and showing the response message.
                            hideLoading();
                            popupMessage(accountVegaObject.getMessage());

                        }

                    }

                    @Override
                    public void onStart() {
                        // Shows the loading indicator that every branch of onError and onFinish
                        // hides.
                        showLoading();

                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * First of two chained push requests: it posts device id, push id, OS, push type and member
     * id, and only on a non-null response sends the same data to the registration endpoint.
     */
    private void checkIdSameInBackend(String push_id){
        // Skips the call when no account is stored, since member_id is read from it.
        if(ClipApplication.account == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", push_id);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CHECK_PUSH_NITIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        // A null response ends the chain and the registration call is skipped.
                        if (vegaObject != null) {
                            sendRegistrationToServer(push_id);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * send token to server
     */
    private void sendRegistrationToServer(String push_id) {
        // Repeats the account check because this method reads member_id from the static account
        // again.
        if(ClipApplication.account == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", Utils.getDeviceId(FacebookSdk.getApplicationContext()));
        params.put("push_id", push_id);
        params.put("os", "ANDROID");
        params.put("push_type", "firebase");
        params.put("member_id", ClipApplication.account.getAccountId());

        // The response body is not inspected; success and failure both only hide the loading
        // indicator.
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.REGISTER_PUSH_NOTIFYCATION_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Opens the kick screen with the server message as the message extra; request code 200
     * identifies its result, and SINGLE_TOP reuses an instance already on top instead of stacking
     * a second one.
     */
    private void popupKickDevice(String message) {
        Intent intent = new Intent(getContext(), KickLoginActivity.class);
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 200);
    }

    /**
     * go to home activity
     */
    private void gotoHomeActivity() {
        // The response can arrive after the fragment has left its activity; with no activity there
        // is nothing to start from, so it returns.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from home cannot
        // reach the splash or auth screens; the bundle added above is empty.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }


    /**
     * Accuracy changes are ignored; only the values delivered to onSensorChanged are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();

        // Only interested in Rotation Vector sensor values
        if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
            // Converts the rotation vector to a matrix first, because getOrientation reads angles
            // only from a rotation matrix.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            // Get the Pitch and Roll
            float pitch  = (float) Math.toDegrees(orientationAngles[1]);    // Pitch
            // getOrientation gives radians, so both angles are converted to degrees before
            // scaling.
            float roll   = (float) Math.toDegrees(orientationAngles[2]);    // Roll

            // Map pitch and roll to the available X and Y space
            float translateYPitchFactor = 0.05f;
            float translateXRollFactor = 0.05f;
            float maxAdjustmentY = 2.0f;
            float maxAdjustmentX = 2.0f;
            // Each degree of tilt becomes 0.05 degrees of image rotation with the sign reversed: a
            // pitch of 30 gives -1.5, and a roll of -20 gives 1.0.
            float translationY = -pitch * translateYPitchFactor;
            float translationX = -roll * translateXRollFactor;
            // Limits both results to plus or minus 2: a pitch of 60 would give -3 and is clamped
            // to -2.
            translationY = clamp(translationY, -maxAdjustmentY, maxAdjustmentY);
            translationX = clamp(translationX, -maxAdjustmentX, maxAdjustmentX);

            // The pitch-derived value rotates the image about its X axis and the roll-derived
            // value about its Y axis.
            ivSplashIntro.setRotationX(translationY);
            ivSplashIntro.setRotationY(translationX);
        }
    }

    /**
     * Bounds value into [min, max]: clamp(-3, -2, 2) gives max(-2, -3) = -2, then min(-2, 2) = -2;
     * if min were above max, the result would be max.
     */
    private float clamp(float value, float min, float max) {
        float result = Math.max(min, value);
        result = Math.min(result, max);

        return result;
    }
}
