/*
 * Handles a tap on a GCM notification. It brings the app forward, either by starting it fresh or
 * by resuming it from the background, and does nothing to the UI if it is already in front. It
 * then re-broadcasts the notification data and logs the tap to Google Analytics before stopping
 * itself. Subclasses decide whether the app must be started and which intents are used.
 */
package vn.com.mimenix.projectbase.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import vn.com.mimenix.projectbase.ga.GaUtil;
import vn.com.mimenix.projectbase.util.ApplicationState;
import vn.com.mimenix.projectbase.util.GAAndGCMUtil;

public abstract class GcmService extends Service {
    protected abstract boolean isNeedStartApplcation();
    protected abstract Intent getIntentStartApp(Context context);
    protected abstract Intent getIntentResumeFromFromBackground();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isNeedStartApplcation()) {
            // App is not alive
            Intent i = getIntentStartApp(this);
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            // App is alive
            if(ApplicationState.getInstant().isResume) {
                //ban dang o ung dung roi, khong can lam gi nua.
            } else {
                //mo ra lan nao
                Intent i = getIntentResumeFromFromBackground();
                // These flags bring the existing task to the front and reuse the top activity if
                // it matches, instead of stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        }
        Intent pullBroadCastIntent = new Intent(GcmIntentService.ACTION_RECEIVE_NOTIFY);
        pullBroadCastIntent.putExtra(GcmIntentService.NOTIFY_DATA,intent.getBundleExtra(GcmIntentService.NOTIFY_DATA));
        // The broadcast is sticky, so a receiver registered later, such as an activity that is
        // still starting, still gets the latest notification data.
        sendStickyBroadcast(pullBroadCastIntent);
        // The event action is the device ID and the label is the cached registration ID, which
        // reads as empty if the app version changed after caching.
        GaUtil.getInstant(this).sendEvent("DevAndroidTouchPushNotification", GAAndGCMUtil.getDeviceId(this),GcmSharePreferenUtil.getRegistrationId(this));
        // All work happens in this one call, so the service stops itself right away.
        this.stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
