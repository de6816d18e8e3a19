/*
 * Wraps one player video track, or null, as a row of the quality picker drawn by QualityItemView.
 * Only the track comes from the constructor; whoever builds the list sets pos, size and selected
 * afterwards.
 */
package vn.com.mimenix.cliptv.model;

import com.castlabs.android.player.models.VideoTrackQuality;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.QualityItemView;

/**
 * One row of the quality list: a video track of the stream, or null for automatic quality.
 */
public class QualityObject implements IViewBinder, Serializable {
    private VideoTrackQuality videoTrackQuality;
    /**
     * pos and size start at 0 and must be set after construction. size has only a setter here.
     */
    private int pos;
    private int size;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public VideoTrackQuality getVideoTrackQuality() {
        return videoTrackQuality;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public QualityObject(VideoTrackQuality videoTrackQuality) {
        this.videoTrackQuality = videoTrackQuality;
    }

    @Override
    public DataBinder getViewBinder() {
        return new QualityItemView(this);
    }
}
