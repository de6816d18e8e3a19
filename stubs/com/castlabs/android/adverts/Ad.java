// Stand-in for the castLabs player SDK (not served): an advert played before or within a stream.
package com.castlabs.android.adverts;

public class Ad {
    public final long durationMs;

    public Ad(long durationMs) {
        this.durationMs = durationMs;
    }
}
