// Stand-in for the castLabs player SDK (not served): what a PlayerController reports; override what is needed.
package com.castlabs.android.player;

import com.castlabs.android.player.exceptions.CastlabsPlayerException;

public abstract class AbstractPlayerListener {
    public void onStateChanged(PlayerController.State state) {
    }

    public void onError(CastlabsPlayerException error) {
    }

    /** The playback position, in microseconds. */
    public void onPlaybackPositionChanged(long positionUs) {
    }
}
