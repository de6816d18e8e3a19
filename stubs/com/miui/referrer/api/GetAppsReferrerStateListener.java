// Stand-in for Xiaomi's GetApps install referrer library (com.miui.referrer.api, not served by Maven Central), which
// the AppsFlyer SDK links to: what the client tells when its connection is set up or lost.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
