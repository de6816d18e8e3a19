// Stand-in for the Insider SDK (not served): accepts calls, keeps what is read back, and hands actions to the
// app's callback (deliver).
package com.useinsider.insider;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public enum Insider {
    Instance;

    private String partnerName;
    private Class<? extends Activity> splashActivity;
    private InsiderCallback callback;
    private final InsiderUser currentUser = new InsiderUser();

    public void init(Context context, String partnerName) {
        this.partnerName = partnerName;
    }

    public void setSplashActivity(Class<? extends Activity> splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void registerInsiderCallback(InsiderCallback callback) {
        this.callback = callback;
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    /** Starts an event named by the app; {@link InsiderEvent#build()} sends it. */
    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    /** Insider's own pushes: no notification is shown. */
    public void handleFCMNotification(Context context, RemoteMessage remoteMessage) {
    }

    /** What the SDK does when the user opens one of its pushes or taps an in-app button: tells the app's callback. */
    public void deliver(InsiderCallbackType type, JSONObject data) {
        if (callback != null) {
            callback.doAction(data, type);
        }
    }
}
