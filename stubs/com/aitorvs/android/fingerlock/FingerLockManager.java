// Stand-in for FingerLock (JitPack only, not served): a scan that reports ready and scanning; no sensor is read,
// so a finger's result arrives only through touched(boolean).
package com.aitorvs.android.fingerlock;

public class FingerLockManager {
    /** The error code reported for a finger that does not match. */
    public static final int FINGERPRINT_NOT_RECOGNIZED = 2;

    private final FingerLockResultCallback callback;
    private final String keyName;
    private boolean scanning;

    FingerLockManager(FingerLockResultCallback callback, String keyName) {
        this.callback = callback;
        this.keyName = keyName;
    }

    public void start() {
        callback.onFingerLockReady();
        scanning = true;
        callback.onFingerLockScanning(true);
    }

    /** A finger on the sensor while scanning: a match succeeds, else an error is reported. */
    public void touched(boolean matches) {
        if (!scanning) {
            return;
        }
        scanning = false;
        callback.onFingerLockScanning(false);
        if (matches) {
            callback.onFingerLockAuthenticationSucceeded();
        } else {
            callback.onFingerLockError(FINGERPRINT_NOT_RECOGNIZED, new Exception("Fingerprint not recognized"));
        }
    }
}
