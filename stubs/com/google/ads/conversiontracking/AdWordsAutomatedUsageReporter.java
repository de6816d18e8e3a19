// Stand-in for the AdWords conversion tracking SDK (download-only jar, not served): keeps which ids report usage.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdWordsAutomatedUsageReporter {
    private static final Set<String> enabled = new HashSet<>();

    public static synchronized void enableAutomatedUsageReporting(Context context, String conversionId) {
        enabled.add(conversionId);
    }
}
