package com.fa.firebase.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Hands the device's current FCM registration token to the subclass, which stores or sends it.
 * Started when the token is refreshed; each start reads the token once.
 */
public abstract class FAFirebaseInstanceIDService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * A null token means none has been issued yet; nothing is handed on then.
     */
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void sendRegistrationToServer(String token);
}
