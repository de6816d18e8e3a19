// Stand-in for the castLabs player SDK's OMA DRM plugin (not served): registered with PlayerSDK, it makes OMA
// count as supported (DrmUtils); its timeouts are those of HttpClientImpl's licence requests.
package com.castlabs.sdk.oma;

import com.castlabs.android.Plugin;

public class OmaPlugin extends Plugin {
    public static final int HTTP_CONNECTION_TIMEOUT_MS = 10000;
    public static final int HTTP_READ_TIMEOUT_MS = 10000;

    private final boolean secureDecoder;

    public OmaPlugin(boolean secureDecoder) {
        this.secureDecoder = secureDecoder;
    }
}
