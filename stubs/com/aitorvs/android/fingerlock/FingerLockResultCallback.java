// Stand-in for FingerLock (JitPack only, not served): what the scanner reports to the screen.
package com.aitorvs.android.fingerlock;

public interface FingerLockResultCallback {
    void onFingerLockReady();

    void onFingerLockScanning(boolean isScanning);

    void onFingerLockAuthenticationSucceeded();

    void onFingerLockError(int errorCode, Exception e);
}
