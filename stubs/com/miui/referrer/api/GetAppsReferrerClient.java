// Stand-in for Xiaomi's GetApps install referrer library (com.miui.referrer.api, not served by Maven Central), which
// the AppsFlyer SDK links to: there is no GetApps store on this device, so a connection is never ready and its setup
// reports the feature as not supported.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The setup result for a device without the GetApps store (numbered as Android's install referrer does). */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static final Companion Companion = new Companion();

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public void endConnection() {
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        return new GetAppsReferrerDetails();
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
