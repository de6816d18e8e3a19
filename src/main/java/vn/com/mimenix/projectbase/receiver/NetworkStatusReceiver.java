/*
 * Caches connectivity in one static flag shared by every instance and caller; getNetworkStatus
 * must run at least once before isConnected can report anything but false.
 */
package vn.com.mimenix.projectbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether the device has a network connection; refreshed at start and on each connectivity
 * broadcast.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    /**
     * Static so isConnected works without a receiver instance; false by default.
     */
    private static boolean connected;

    public static void getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end up as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getNetworkStatus(context);
    }
}
