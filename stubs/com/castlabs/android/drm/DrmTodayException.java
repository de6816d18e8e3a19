// Stand-in for the castLabs player SDK (not served): a DRMtoday licence server's refusal.
package com.castlabs.android.drm;

public class DrmTodayException extends Exception {
    private DrmTodayException(String message, Throwable cause) {
        super(message, cause);
    }

    public static DrmTodayException create(DrmUtils.HttpExecutorException e) {
        return new DrmTodayException("DRMtoday request failed: " + e.responseCode, e);
    }
}
