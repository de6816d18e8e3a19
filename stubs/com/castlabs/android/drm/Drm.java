// Stand-in for the castLabs player SDK (not served): the DRM systems a stream can use.
package com.castlabs.android.drm;

public enum Drm {
    Widevine, Oma
}
