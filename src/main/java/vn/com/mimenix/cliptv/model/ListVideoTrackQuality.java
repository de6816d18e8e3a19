/*
 * Pairs a list of castlabs VideoTrackQuality objects with the index of the chosen quality, so the
 * choices and the current pick move together as one Serializable value. The constructor keeps the
 * given list reference as passed.
 */
package vn.com.mimenix.cliptv.model;

import com.castlabs.android.player.models.VideoTrackQuality;

import java.io.Serializable;
import java.util.List;

public class ListVideoTrackQuality implements Serializable {
    private List<VideoTrackQuality> mediaTrackList;
    /**
     * Index into mediaTrackList; nothing in this class keeps it within the list's bounds.
     */
    private int selectedPosition;

    public ListVideoTrackQuality(List<VideoTrackQuality> mediaTrackList, int selectedPosition) {
        this.mediaTrackList = mediaTrackList;
        this.selectedPosition = selectedPosition;
    }

    public List<VideoTrackQuality> getMediaTrackList() {
        return mediaTrackList;
    }

    public void setMediaTrackList(List<VideoTrackQuality> mediaTrackList) {
        this.mediaTrackList = mediaTrackList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
