// Stand-in for the AdWords conversion tracking SDK (download-only jar, not served): keeps the conversions reported.
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdWordsConversionReporter {
    private static final List<String> reported = new ArrayList<>();

    public static synchronized void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        reported.add(conversionId + "/" + label + "/" + value);
    }
}
