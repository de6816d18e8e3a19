// Stand-in for the castLabs player SDK (not served): a player's adverts and the listeners told about them.
package com.castlabs.android.adverts;

import com.castlabs.android.player.exceptions.CastlabsPlayerException;

import java.util.ArrayList;
import java.util.List;

public class AdInterface {
    private final List<Listener> listeners = new ArrayList<>();

    public void addAdListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners, as the player plays an advert. */
    public void tellStarted(Ad ad) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdWillStart(ad);
            listener.onAdStarted(ad);
        }
    }

    public void tellPosition(long positionMs) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdPlaybackPositionChanged(positionMs);
        }
    }

    public void tellCompleted() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdCompleted();
        }
    }

    public void tellError(Ad ad, CastlabsPlayerException error) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdError(ad, error);
        }
    }

    public interface Listener {
        void onAdWillStart(Ad ad);

        void onAdStarted(Ad ad);

        void onAdCompleted();

        void onAdSkipped();

        void onAdError(Ad ad, CastlabsPlayerException error);

        void onAdPlaybackPositionChanged(long position);
    }
}
