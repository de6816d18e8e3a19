/*
 * Started service that turns the notification bundle passed to it into a sticky broadcast with
 * action ACTION_RECEIVE_NOTIFY, then stops itself. The broadcast carries the bundle under
 * NOTIFY_DATA, a copy under UPDATE_VERSION when its SlideItem is an update-version item, and
 * SHOW_NOTIFI set from HomeActivity.isInited(). Binding is not supported, and onBind returns null.
 */
package vn.com.mimenix.cliptv.firebase.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;

public class ClipProcessDataService extends Service {
    private static final String TAG = ClipProcessDataService.class.getName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle mBundle = intent.getBundleExtra(ClipFCMService.NOTIFY_DATA);
        Intent mIntent = new Intent(ClipFCMService.ACTION_RECEIVE_NOTIFY);

        // Check to the UPDATE_VERSION
        if (null != mBundle) {
            // A non-null bundle is expected to hold a SlideItem under "clip_data", as
            // ClipFCMService builds it; without one, item is null and getType throws.
            SlideItem item = (SlideItem) mBundle.getSerializable("clip_data");
            if (item.getType() == Type.UPDATE_VERSION) {
                mIntent.putExtra(ClipFCMService.UPDATE_VERSION, mBundle);
            }
        }

        mIntent.putExtra(ClipFCMService.NOTIFY_DATA, mBundle);
        // The splash that the notification opened started this service. If HomeActivity is not
        // initialized, SHOW_NOTIFI is false. The sticky broadcast stays available for a receiver
        // registered later.
        if (isNeedStartApplcation()) {
            mIntent.putExtra(ClipFCMService.SHOW_NOTIFI, false);
        } else {
            mIntent.putExtra(ClipFCMService.SHOW_NOTIFI, true);
        }

        sendStickyBroadcast(mIntent);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isNeedStartApplcation() {
        return !HomeActivity.isInited();
    }
}
