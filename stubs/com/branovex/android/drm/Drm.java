// Stand-in for the Branovex player SDK (not served): the DRM systems a stream can use.
package com.branovex.android.drm;

public enum Drm {
    Widevine, Oma
}
