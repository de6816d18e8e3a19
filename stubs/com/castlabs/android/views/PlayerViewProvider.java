// Stand-in for the castLabs player SDK (not served): a screen that hands out its player view.
package com.castlabs.android.views;

import com.castlabs.android.player.PlayerView;

public interface PlayerViewProvider {
    PlayerView getPlayerView();
}
