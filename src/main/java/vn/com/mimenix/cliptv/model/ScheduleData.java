package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

/**
 * A live channel programme as the server sends it for banners, search and pushes; start_time and
 * end_time are epoch seconds.
 */
public class ScheduleData implements Serializable {
    private int id;
    private String title;
    private String description;
    private int live_channel_id;
    private String channel_name;
    private long start_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLive_channel_id() {
        return live_channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
