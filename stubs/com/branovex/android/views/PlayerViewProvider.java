// Stand-in for the Branovex player SDK (not served): a screen that hands out its player view.
package com.branovex.android.views;

import com.branovex.android.player.PlayerView;

public interface PlayerViewProvider {
    PlayerView getPlayerView();
}
