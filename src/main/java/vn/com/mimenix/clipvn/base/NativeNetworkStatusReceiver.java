/*
 * Keeps connectivity in a static flag: getNetworkStatus refreshes it from the active network, and
 * isConnected returns the last value read, which is true before the first refresh.
 */
package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, read again by each getNetworkStatus call.
 */
public class NativeNetworkStatusReceiver {

    private static boolean connected = true;

    public static void getNetworkStatus(Context context) {
        // A null context leaves the previous value in place.
        if (context == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return connected;
    }
}
