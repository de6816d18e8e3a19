/*
 * A broadcast receiver whose onReceive ignores every intent, with a shared static wasScreenOn flag
 * that starts true.
 */
package vn.com.mimenix.cliptv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
