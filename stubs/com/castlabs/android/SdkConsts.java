// Stand-in for the castLabs player SDK (not served): constants a player bundle carries.
package com.castlabs.android;

public final class SdkConsts {
    /** Video size filter: no limit from the view's size. */
    public static final int VIDEO_SIZE_FILTER_AUTO = 0;

    private SdkConsts() {
    }
}
