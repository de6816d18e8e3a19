// Stand-in for the Branovex player SDK (not served): the key store the SDK keeps offline DRM keys in; no key is kept here.
package com.branovex.android.drm;

public class MemoryKeyStore {
}
