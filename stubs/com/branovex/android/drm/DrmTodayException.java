// Stand-in for the Branovex player SDK (not served): a DRMtoday licence server's refusal.
package com.branovex.android.drm;

public class DrmTodayException extends Exception {
    private DrmTodayException(String message, Throwable cause) {
        super(message, cause);
    }

    public static DrmTodayException create(DrmUtils.HttpExecutorException e) {
        return new DrmTodayException("DRMtoday request failed: " + e.responseCode, e);
    }
}
