/*
 * Registers the device with Google Cloud Messaging in the background and hands the registration ID
 * to a subclass, which delivers it to its own server. init checks the sender ID resource and Play
 * Services, loads the cached ID through GcmSharePreferenUtil, then starts RegisterBackground. That
 * task first asks the subclass whether the cached ID is already known to the server. If it is not,
 * the task registers again, logs the result to Google Analytics, and calls the subclass's send
 * method. The listener it passes caches the ID only after the server reports success. The gcm and
 * regid fields are shared between init and the task.
 */
package vn.com.mimenix.projectbase.gcm;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import vn.com.mimenix.androidgcm.R;
import vn.com.mimenix.projectbase.ga.GaUtil;
import vn.com.mimenix.projectbase.util.GAAndGCMUtil;

public abstract class Gcm {

    public interface SendRegisterIdToBackEndListener {
        void sendToBackendFinish(boolean isSuccess, String regId);
    }

    public static final String EXTRA_MESSAGE = "message";

    protected GoogleCloudMessaging gcm;
    protected Activity activitiBase;

    protected String regid;
    protected String SENDER_ID;
    static final String TAG = "GCMDemo";

    protected final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * An empty gcm_id resource makes init return null without doing anything.
     */
    public Gcm(Activity activity) {
        this.activitiBase = activity;
        SENDER_ID = activity.getString(R.string.gcm_id);
    }

    /**
     * Any result other than SUCCESS is treated as unsupported and only logged.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activitiBase);
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.i(TAG, "This device is not supported.");
            return false;
        }
        return true;
    }

    /**
     * Returns the running task so the caller can cancel it, or null when the sender ID is empty or
     * Play Services is unavailable, so callers must handle null. AsyncTask.execute is meant to be
     * called from the main thread.
     */
    public RegisterBackground init() {
        // Khởi tạo kết nối tư GCM máy chủ
        if (!TextUtils.isEmpty(SENDER_ID)) {
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(activitiBase);
                // An empty string here, meaning nothing is cached or it was cached under another
                // app version, makes the task skip the server check and register again.
                regid = GcmSharePreferenUtil.getRegistrationId(activitiBase);
                RegisterBackground sendRegisterBackground = new RegisterBackground();
                sendRegisterBackground.execute();
                return sendRegisterBackground;
            }
        }
        return null;
    }

    /**
     * Sorts the ID into four cases for the Analytics action and builds the label as deviceId==ID.
     * For device d1 and a null ID, the action is GiaTriNull and the label d1==null. A valid ID abc
     * gives HopLe and d1==abc.
     */
    private void LogRegIdToGA(String regId) {
        String deviceId = GAAndGCMUtil.getDeviceId(activitiBase);
        String logAction;
        String logDeviceAndRegId = deviceId + "==";
        if (regId == null) {
            logAction = "GiaTriNull";
            logDeviceAndRegId += "null";
        } else if (regId.length() == 0) {
            logAction = "ChuoiRong";
            logDeviceAndRegId += "null";
        } else if (regId.equalsIgnoreCase("null")) {
            logAction = "ChuoiNull";
            logDeviceAndRegId += "null";
        } else {
            logAction = "HopLe";
            logDeviceAndRegId += regId;
        }
        GaUtil.getInstant(activitiBase).sendEvent("DevAndroidGetRegistrationID", logAction
                , logDeviceAndRegId);
    }

    /**
     * Runs on the background thread. The implementation must call the listener with true, or the
     * new ID is never cached.
     */
    protected abstract void sendRegistrationIdToBackend(SendRegisterIdToBackEndListener listener);

    /**
     * Runs on the background thread. Returning true means the server already has this ID, and
     * registration is skipped entirely.
     */
    protected abstract boolean checkRegIdSameInBackend(String regId);

    public class RegisterBackground extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String msg = null;
            boolean isNotNeedRefreshOnServer = false;
            // The literal string "null" is treated like an empty ID and is never sent to the
            // server check.
            if (!TextUtils.isEmpty(regid) && !"null".equalsIgnoreCase(regid)) {
                isNotNeedRefreshOnServer = checkRegIdSameInBackend(regid);
            }
            if (!isNotNeedRefreshOnServer) {
                try {
                    // init normally sets gcm, but the task class is public and can be run on its
                    // own, so the instance is fetched here if it is missing.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(activitiBase);
                    }
                    // register blocks on the network. An IOException skips both logging and
                    // sending and only sets the error message.
                    regid = gcm.register(SENDER_ID);
                    LogRegIdToGA(regid);
                    // Bạn nên gửi ID đăng ký với máy chủ của nhà ứng dụng của bạn
                    // qua một số thư mục lưu trữ của riêng. Hiện nay, nó có thể được lưu trữ trong ứng dụng SharedPreferences.
                    msg = "Dvice registered, registration ID=" + regid;
                    // Sending is skipped when registration returned an empty ID or the task was
                    // cancelled in the meantime.
                    if (!TextUtils.isEmpty(regid) && !isCancelled()) {
                        SendRegisterIdToBackEndListener listener = new SendRegisterIdToBackEndListener() {
                            @Override
                            public void sendToBackendFinish(boolean isSuccess, String regId) {
                                if (isSuccess) {
                                    // The ID is cached only on success, so a failed upload is not
                                    // recorded as done.
                                    GcmSharePreferenUtil.storeRegistrationId(activitiBase, regId);
                                }
                            }
                        };
                        sendRegistrationIdToBackend(listener);
                    }
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.e("GCM", msg);
                }
            }
            // Returns null when the server check found that no refresh was needed.
            return msg;
        }
    }
}
