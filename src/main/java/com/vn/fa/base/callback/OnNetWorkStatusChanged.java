package com.vn.fa.base.callback;

import com.vn.fa.base.receiver.NetworkStatusReceiver;

/**
 * Told each time the device's connection changes.
 */
public interface OnNetWorkStatusChanged {
    void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus status);
}
