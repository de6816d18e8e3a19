package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * The channel and day (epoch seconds) whose programmes a schedule list should load.
 */
public class DateProgramData implements Serializable {
    private int channelId;
    private long timeStamp;

    public int getChannelId() {
        return channelId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
