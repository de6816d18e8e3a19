/*
 * Answers connectivity questions from the active network's NetworkInfo. isConnected gives a
 * yes/no, getNetworkClass a short class label and getConnectivityStatusString a readable sentence.
 * The three share getActiveInfo and treat a null result as not connected. checkNetWorkStatus makes
 * a real HTTP request in the background and hands the outcome back on the main thread.
 */
package com.vn.fa.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the connectivity state, and probes a URL to tell whether the connection really works.
 */
public class NetworkUtil {

    /**
     * onStart runs on the caller's thread before the request is sent. onResult runs later on the
     * main thread.
     */
    public interface OnNetWorkResult {
        void onStart();

        void onResult(boolean isSuccess);
    }

    private NetworkUtil() {
    }

    /**
     * A null context or a missing ConnectivityManager gives null, the same as having no active
     * network.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "?" for an unknown mobile type, or "-" when not connected.
     */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) return "-";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, gives "?".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "?";
        // Cellular subtypes map to a generation. For example, NETWORK_TYPE_HSPAP gives "3G" and
        // NETWORK_TYPE_LTE gives "4G". Subtypes not listed fall to "?".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "?";
        }
    }

    public static String getConnectivityStatusString(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) return "Not connected to Internet";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "Wifi enabled";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "Mobile data enabled";
        return "Connected";
    }

    /**
     * Requests url and reports on the main thread whether an answer came back with a 2xx status.
     */
    public static void checkNetWorkStatus(Context context, String url, final OnNetWorkResult listener) {
        // Bound to the main looper, so results reach the main thread whatever thread calls this.
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        // enqueue runs the request on OkHttp's dispatcher threads. A malformed url makes
        // Request.Builder throw here, after onStart has already run, and no onResult follows.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // OkHttp follows redirects by default, so the final status is judged. A 200 gives
                // true, and a 404 or 500 gives false.
                boolean ok = response.isSuccessful();
                // The body is never read, and closing the response releases its connection.
                response.close();
                post(ok);
            }

            private void post(final boolean ok) {
                // Without a listener the request is still made, but its outcome is dropped.
                if (listener == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(ok);
                    }
                });
            }
        });
    }
}
