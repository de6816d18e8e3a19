/*
 * Works out the connection type from the active network each time a connectivity broadcast
 * arrives. It then tells the one listener set on it, if any, and posts a NetWorkEvent of type
 * NETWORK_STATUS_CHANGED on the default EventBus.
 */
package com.vn.fa.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.event.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to connectivity broadcasts: tells its listener the new status and posts a
 * NetWorkEvent on the default EventBus.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    public enum NetWorkConnectionStatus {
        CONNECTION_TYPE_WIFI, CONNECTION_TYPE_MOBILE, CONNECTION_TYPE_OFF
    }

    private OnNetWorkStatusChanged listener;

    public void setOnNetWorkStatusChanged(OnNetWorkStatusChanged listener) {
        this.listener = listener;
    }

    /**
     * Any of these gives OFF: no ConnectivityManager, no active network, or an active network that
     * is not connected. A connected Wi-Fi network gives WIFI. Every other connected type, not only
     * cellular, is reported as MOBILE.
     */
    private static NetWorkConnectionStatus getStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NetWorkConnectionStatus.CONNECTION_TYPE_OFF;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetWorkConnectionStatus.CONNECTION_TYPE_WIFI;
        return NetWorkConnectionStatus.CONNECTION_TYPE_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The status is only looked up when a listener is set. The EventBus event is posted either
        // way and carries no status, so subscribers must check the connection themselves.
        if (listener != null) listener.onStatusChanged(getStatus(context));
        EventBus.getDefault().post(new NetWorkEvent(NetWorkEvent.Type.NETWORK_STATUS_CHANGED));
    }
}
