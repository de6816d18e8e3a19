// Stand-in for the castLabs player SDK (not served): a subtitle track of a stream.
package com.castlabs.android.player.models;

import java.io.Serializable;

public class SubtitleTrack implements Serializable {
    private final String language;

    public SubtitleTrack(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        return String.valueOf(language);
    }
}
