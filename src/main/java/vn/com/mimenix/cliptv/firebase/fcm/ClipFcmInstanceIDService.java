/*
 * Stores each refreshed FCM registration token through GcmSharePreferenUtil, the same store that
 * ClipFCMService.onNewToken writes, when the base instance-ID service hands a token to
 * sendRegistrationToServer.
 */
package vn.com.mimenix.cliptv.firebase.fcm;

import android.util.Log;

import com.fa.firebase.fcm.FAFirebaseInstanceIDService;

import vn.com.mimenix.projectbase.gcm.GcmSharePreferenUtil;

public class ClipFcmInstanceIDService extends FAFirebaseInstanceIDService {

    private static final String TAG = ClipFcmInstanceIDService.class.getName();

    @Override
    protected void sendRegistrationToServer(String token) {
        Log.e(TAG, "Refreshedtoken received");
        GcmSharePreferenUtil.storeRegistrationId(getApplicationContext(), token);
    }

}
