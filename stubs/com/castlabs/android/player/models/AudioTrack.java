// Stand-in for the castLabs player SDK (not served): an audio track of a stream.
package com.castlabs.android.player.models;

import java.io.Serializable;

public class AudioTrack implements Serializable {
    private final String id;
    private final String language;
    private final String label;
    private final String name;

    public AudioTrack(String id, String language, String label, String name) {
        this.id = id;
        this.language = language;
        this.label = label;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return label != null ? label : String.valueOf(language);
    }
}
