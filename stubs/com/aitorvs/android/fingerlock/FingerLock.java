// Stand-in for FingerLock (JitPack only, not served): gives the screen, which is its own callback, a manager.
package com.aitorvs.android.fingerlock;

import android.content.Context;

public final class FingerLock {
    private FingerLock() {
    }

    /** The context must implement FingerLockResultCallback; otherwise no manager is given. */
    public static FingerLockManager initialize(Context context, String keyName) {
        if (!(context instanceof FingerLockResultCallback)) {
            return null;
        }
        return new FingerLockManager((FingerLockResultCallback) context, keyName);
    }
}
