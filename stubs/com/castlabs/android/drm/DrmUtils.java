// Stand-in for the castLabs player SDK (not served): which DRM the device holds, and the error of a licence request.
package com.castlabs.android.drm;

import android.media.MediaDrm;

import com.castlabs.android.PlayerSDK;
import com.castlabs.sdk.oma.OmaPlugin;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DrmUtils {
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DrmUtils() {
    }

    /** Widevine when the platform's MediaDrm holds it; OMA when an OmaPlugin is registered. */
    public static boolean isDrmSupported(Drm drm) {
        if (drm == Drm.Oma) {
            return PlayerSDK.getPlugin(OmaPlugin.class) != null;
        }
        try {
            return MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An HTTP error of a DRM request: status, body and headers of the reply. */
    public static class HttpExecutorException extends Exception {
        public final int responseCode;
        public final String responseBody;
        public final Map<String, List<String>> headers;

        public HttpExecutorException(int responseCode, String responseBody, Map<String, List<String>> headers, Exception cause) {
            super("HTTP " + responseCode, cause);
            this.responseCode = responseCode;
            this.responseBody = responseBody;
            this.headers = headers;
        }
    }
}
