// Stand-in for the castLabs player SDK (not served): the key store the SDK keeps offline DRM keys in; no key is kept here.
package com.castlabs.android.drm;

public class MemoryKeyStore {
}
