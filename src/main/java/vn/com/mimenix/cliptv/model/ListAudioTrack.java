/*
 * Pairs a list of castlabs AudioTrack objects with the index of the chosen entry, so both travel
 * together as one Serializable value. The constructor keeps the given list reference as passed.
 */
package vn.com.mimenix.cliptv.model;

import com.castlabs.android.player.models.AudioTrack;

import java.io.Serializable;
import java.util.List;

public class ListAudioTrack implements Serializable {
    private List<AudioTrack> mediaTrackList;
    /**
     * Index into mediaTrackList; nothing in this class keeps it within the list's bounds.
     */
    private int selectedPosition;

    public ListAudioTrack(List<AudioTrack> mediaTrackList, int selectedPosition) {
        this.mediaTrackList = mediaTrackList;
        this.selectedPosition = selectedPosition;
    }

    public List<AudioTrack> getMediaTrackList() {
        return mediaTrackList;
    }

    public void setMediaTrackList(List<AudioTrack> mediaTrackList) {
        this.mediaTrackList = mediaTrackList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
