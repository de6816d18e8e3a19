package com.vega.fabricgagcm;

/**
 * Analytics helper of the library. The app's own trackers (TrackingUtil and the singletons like
 * it) lock on this class while they create their shared instance.
 */
public final class GAUtil {

    private GAUtil() {
    }
}
