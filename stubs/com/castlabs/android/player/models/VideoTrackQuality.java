// Stand-in for the castLabs player SDK (not served): a video quality of a stream.
package com.castlabs.android.player.models;

import java.io.Serializable;

public class VideoTrackQuality implements Serializable {
    private final int width;
    private final int height;
    private final int bitrate;

    public VideoTrackQuality(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getLabel() {
        return height + "p";
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
