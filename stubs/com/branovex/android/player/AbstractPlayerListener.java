// Stand-in for the Branovex player SDK (not served): what a PlayerController reports; override what is needed.
package com.branovex.android.player;

import com.branovex.android.player.exceptions.BranovexPlayerException;

public abstract class AbstractPlayerListener {
    public void onStateChanged(PlayerController.State state) {
    }

    public void onError(BranovexPlayerException error) {
    }

    /** The playback position, in microseconds. */
    public void onPlaybackPositionChanged(long positionUs) {
    }
}
